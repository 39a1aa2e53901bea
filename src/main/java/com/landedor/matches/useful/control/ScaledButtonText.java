/*
 * Text button that shows its state through size, each axis scaled by its base times the normal or
 * pressed factor.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.opengl.font.Font;

public class ScaledButtonText extends AbstractStateButtonText {
	private float normalScale = 1;
	private float pressedScale = 1;
	private float baseScaleX = 1;
	private float baseScaleY = 1;

	/**
	 * A new base takes effect only at the next state change.
	 */
	public void setBaseScaleX(float baseScaleX) {
		this.baseScaleX = baseScaleX;
	}

	public void setBaseScaleY(float baseScaleY) {
		this.baseScaleY = baseScaleY;
	}

	public ScaledButtonText(final float pX, final float pY, final Font pFont, final String value, OnClickListener onClickListener, final float normalScale,
			final float pressedScale) {
		super(pX, pY, pFont, value, onClickListener);
		this.normalScale = normalScale;
		this.pressedScale = pressedScale;

		// Applies the normal factor at once, so the text starts at base times normalScale.
		setNormal();
	}

	@Override
	protected void setPressed() {
		setState(ButtonSprite.State.PRESSED);
		setScaleWithBase(pressedScale);

	}

	@Override
	protected void setNormal() {
		setState(ButtonSprite.State.NORMAL);
		setScaleWithBase(normalScale);
	}

	private void setScaleWithBase(float scale) {
		// A pressed factor of 0.9 on a base of 1 draws the text at 90%.
		setScaleX(baseScaleX * scale);
		setScaleY(baseScaleY * scale);
	}

}
