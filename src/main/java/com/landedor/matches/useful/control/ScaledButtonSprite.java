/*
 * Button sprite that shows its state through size: each axis is scaled by its base scale times the
 * normal or pressed factor, which are 1.0 and 0.9 unless given.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ScaledButtonSprite extends AbstractStateButtonSprite {

	private float normalScale = 1;
	private float pressedScale = 1;
	private float baseScaleX = 1;
	private float baseScaleY = 1;

	/**
	 * A new base scale takes effect only at the next setNormal or setPressed call.
	 */
	public void setBaseScaleX(float baseScaleX) {
		this.baseScaleX = baseScaleX;
	}


	public void setBaseScaleY(float baseScaleY) {
		this.baseScaleY = baseScaleY;
	}


	public ScaledButtonSprite(final float pX, final float pY, final TextureRegion pTextureRegion, final float normalScale, final float pressedScale) {
		super(pX, pY, pTextureRegion, null);
		this.normalScale = normalScale;
		this.pressedScale = pressedScale;	
		// Applies the normal scale and state once the factors are stored.
		setNormal();
	}

	public ScaledButtonSprite(final float pX, final float pY, final TextureRegion pTextureRegion) {
		this(pX, pY, pTextureRegion, 1.0f, 0.9f);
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
	
	/**
	 * With a base of 2 and a pressed factor of 0.9, the sprite is drawn at 1.8.
	 */
	private void setScaleWithBase(float scale) {
		setScaleX(baseScaleX * scale);
		setScaleY(baseScaleY * scale);
	}

}
