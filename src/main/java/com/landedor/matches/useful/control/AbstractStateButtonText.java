/*
 * Applies the same press-and-release logic as the sprite button to a Text entity: a down presses,
 * an up inside while pressed clicks, and a cancel or any touch outside resets to normal.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;

public abstract class AbstractStateButtonText extends Text {

	private ButtonSprite.State state;
	private OnClickListener onClickListener;

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	protected void setState(ButtonSprite.State state) {
		this.state = state;
	}
	/**
	 * setNormal is called during construction, so a subclass override runs before that subclass's
	 * fields are initialised.
	 */
	protected AbstractStateButtonText(float pX, float pY, Font pFont,
			String pText, OnClickListener onClickListener) {
		super(pX, pY, pFont, pText);
		this.onClickListener = onClickListener;
		setNormal();
	}
	@Override
	public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY){
		if (pSceneTouchEvent.isActionDown()){
			setPressed();
		} else if (!pSceneTouchEvent.isActionCancel() && contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			if (pSceneTouchEvent.isActionUp() && state == ButtonSprite.State.PRESSED) {
				setNormal();
				if (onClickListener != null) {
					// The listener's button parameter is typed as the sprite button, which this
					// Text is not, so null is passed; listeners must not dereference it.
					onClickListener.onClick(null, pTouchAreaLocalX, pTouchAreaLocalY);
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
