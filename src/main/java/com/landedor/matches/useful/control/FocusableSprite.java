/*
 * Marks focus by enlarging a sprite and restores its size when focus leaves.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.entity.sprite.Sprite;

public class FocusableSprite extends AbstractFocusableItem {
	private Sprite sprite;
	private boolean hasFocus = false;
	private OnActivateListener<IFocusable> onActivateListener;
	private float initScale;
	private static final float SELECTED_SCALE = 1.2f;
	public FocusableSprite(Sprite sprite, OnActivateListener<IFocusable> onActivateListener) {
		this.sprite = sprite;
		this.onActivateListener = onActivateListener;
		// Only the X scale is captured, and clearFocus applies it to both axes.
		initScale = sprite.getScaleX();
	}
	@Override
	public void setFocus() {
		// The focus scale is absolute, so a sprite starting at 0.5 jumps to 1.2 rather than
		// growing by a fifth.
		sprite.setScale(SELECTED_SCALE);
		hasFocus = true;
	}
	@Override
	public void clearFocus() {
		sprite.setScale(initScale);
		hasFocus = false;
	}

	@Override
	public boolean hasFocus() {
		return hasFocus;
	}
	@Override
	public void onActivate() {
		onActivateListener.onActivate(this);
	}
}
