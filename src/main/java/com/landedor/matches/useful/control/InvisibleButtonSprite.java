/*
 * A button that stays invisible except while pressed. Because the superclass constructor calls
 * setNormal, it starts hidden.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class InvisibleButtonSprite extends AbstractStateButtonSprite {

	public InvisibleButtonSprite(float pX, float pY, TextureRegion pTextureRegion, OnClickListener onClickListener) {
		super(pX, pY, pTextureRegion, onClickListener);
	}
	@Override
	protected void setPressed() {
		setState(ButtonSprite.State.PRESSED);
		setVisible(true);
	}

	@Override
	protected void setNormal() {
		setState(ButtonSprite.State.NORMAL);
		setVisible(false);
	}
}
