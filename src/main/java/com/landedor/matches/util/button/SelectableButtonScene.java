package com.landedor.matches.util.button;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * A {@link SelectableButtonScene} tracks one instance of
 * {@link SelectableButton} at a time and unselects it when the scene itself
 * is touched.
 * 
 */
public class SelectableButtonScene extends CameraScene implements
		Scene.IOnSceneTouchListener {

	private SelectableButton selectableButton;

	/**
	 * pLayerCount is not used; only the camera is passed on.
	 */
	public SelectableButtonScene(final int pLayerCount, final Camera camera) {
		super(camera);

		// The scene listens to its own background touches to drop the current selection.
		this.setOnSceneTouchListener(this);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Only the single tracked button is unselected; with none registered, the touch is
		// consumed and nothing else happens.
		if (selectableButton != null) {
			selectableButton.unselect();
		}

		return true;
	}

	public void setSelectableButton(final SelectableButton pSelectableButton) {
		this.selectableButton = pSelectableButton;
	}
}
