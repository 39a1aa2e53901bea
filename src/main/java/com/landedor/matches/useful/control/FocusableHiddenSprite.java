/*
 * Marks focus on a button by showing a separate highlight sprite placed over it; focus is the
 * highlight's visibility, and activation goes straight to the listener.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.sprite.Sprite;

public class FocusableHiddenSprite extends AbstractFocusableItem {
	private Sprite highlight;
	private OnActivateListener<IFocusable> onActivateListener;
	public FocusableHiddenSprite(Sprite button, Sprite highlight, OnActivateListener<IFocusable> onActivateListener, IEntity scene) {
		this.onActivateListener = onActivateListener;
		this.highlight = highlight;
		// If either dimension matches, the highlight takes the button's position; otherwise it is
		// centred on the button. For example, a button at (100, 50) sized 80x40 with a 100x60
		// highlight gives (100 + 40 - 50, 50 + 20 - 30) = (90, 40).
		if (button.getHeight() == highlight.getHeight() || button.getWidth() == highlight.getWidth())
			highlight.setPosition(button);
		else
			highlight.setPosition(
					button.getX() + button.getWidth()/2 - highlight.getWidth()/2,
					button.getY() + button.getHeight()/2 - highlight.getHeight()/2);
		highlight.setRotation(button.getRotation());
		// Only the button's X scale is read, and it is applied to both axes. The scene must be
		// non-null, since the highlight is attached to it unconditionally.
		highlight.setScale(button.getScaleX());
		highlight.setVisible(false);
		scene.attachChild(highlight);
	}

	@Override
	public void setFocus() {
		highlight.setVisible(true);
	}

	@Override
	public void clearFocus() {
		highlight.setVisible(false);
	}

	@Override
	public boolean hasFocus() {
		return highlight.isVisible();
	}

	@Override
	public void onActivate() {
		onActivateListener.onActivate(this);
	}
}
