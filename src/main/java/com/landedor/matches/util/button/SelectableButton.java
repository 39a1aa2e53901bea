package com.landedor.matches.util.button;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A selectable button keeps track if it is selected using an instance of
 * {@link SelectableButtonScene}. For each button only one at a time can be
 * referenced for selection and therefore interaction. Hence you should use one
 * {@link SelectableButtonScene} per group of respective buttons.
 * 
 */
public abstract class SelectableButton extends Sprite {

	// ===========================================================
	// Fields
	// ===========================================================

	private SelectableButtonScene parentScene;
	private boolean selected;

	// ===========================================================
	// Constructors
	// ===========================================================

	public SelectableButton(final SelectableButtonScene pParentScene,
			final float pX, final float pY, final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion);

		this.parentScene = pParentScene;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	boolean isSelected() {
		return this.selected;
	}

	void setSelected(final boolean pSelected) {
		this.selected = pSelected;
	}

	public abstract void doSelect();

	public abstract void doAction();

	public abstract void doUnselect();

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
		case TouchEvent.ACTION_MOVE:
			// ACTION_MOVE fires repeatedly while the finger stays on the button, so the selected
			// check keeps doSelect() to one call per press.
			if (!this.isSelected()) {
				this.select();
			}
			break;
		case TouchEvent.ACTION_UP:
			this.action();
			break;
		case TouchEvent.ACTION_CANCEL:
			this.unselect();
			break;
		}
		// Always consumes the touch, whatever the action, so it is not passed on to the scene
		// listener.
		return true;
	}

	// ===========================================================
	// Methods
	// ===========================================================

	void select() {
		this.setSelected(true);

		// Registers this button with its scene so that a touch on the scene background can
		// unselect it; a newer select() on another button in the same scene replaces this
		// reference.
		this.parentScene.setSelectableButton(this);

		this.doSelect();
	}

	void unselect() {
		this.setSelected(false);

		// Clears the scene reference unconditionally, even if the scene now points at a different
		// button.
		this.parentScene.setSelectableButton(null);

		this.doUnselect();
	}

	void action() {
		this.doAction();

		// Unselecting after the action clears both the flag and the scene reference, so the next
		// press starts from the unselected state again.
		this.unselect();
	}

}
