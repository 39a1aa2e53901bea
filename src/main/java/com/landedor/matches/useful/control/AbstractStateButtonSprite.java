/*
 * Turns raw touch events on a sprite into a two-state press-and-release button that reports a
 * click to its listener. Subclasses decide how the normal and pressed states look, and they must
 * record the state through setState, because the release check reads it.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public abstract class AbstractStateButtonSprite extends Sprite {
	private ButtonSprite.State state;
	private OnClickListener onClickListener;

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	protected void setState(ButtonSprite.State state) {
		this.state = state;
	}
	/**
	 * setNormal runs here, inside the superclass constructor, so a subclass override executes
	 * before the subclass's own constructor body.
	 */
	public AbstractStateButtonSprite(float pX, float pY, TextureRegion pTextureRegion, OnClickListener onClickListener) {
		super(pX, pY, pTextureRegion);
		this.onClickListener = onClickListener;
		setNormal();
	}
	/**
	 * A down event presses the button. A non-cancel event inside the bounds clicks only if it is
	 * an up that arrives while pressed. A cancel, or any event outside the bounds, resets to
	 * normal, so dragging off drops the pending click. Returns true for every event.
	 */
	@Override
	public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		if (pSceneTouchEvent.isActionDown()){
			setPressed();
		} else if (!pSceneTouchEvent.isActionCancel() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			if (pSceneTouchEvent.isActionUp() && state == ButtonSprite.State.PRESSED) {
				setNormal();
				if (onClickListener != null) {
					onClickListener.onClick(this, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			}
		} else {
			setNormal();
		}
		return true;
	}
	protected abstract void setNormal();
	protected abstract void setPressed();
}
