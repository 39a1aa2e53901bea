/*
 * Pairs a scaled button sprite with a half-transparent text label, stretching the sprite
 * horizontally when the label is wider and centring the label over it.
 */
package com.landedor.matches.useful.control;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.font.Font;

public class OutlinedByXTextButton {
	private ScaledButtonSprite sprite;
	private Text text;

	public OutlinedByXTextButton(IEntity scene, String buttonName, Font font, ScaledButtonSprite sprite) {
		this.sprite = sprite;
		text = new Text(10,10, font, buttonName);
		// Text narrower than the sprite keeps an X scale of 1; otherwise the sprite is widened to
		// 1.2 times the text width, so text 150 wide over a sprite 100 wide gives a scale of 1.8.
		if (text.getWidth() < sprite.getWidth()) {
			sprite.setScaleX(1f);
		} else {
			sprite.setScaleX(text.getWidth() * 1.2f / sprite.getWidth());
		}
		sprite.setBaseScaleX(sprite.getScaleX());
		sprite.setScaleY(1f);
		sprite.setBaseScaleY(1f);
		// Centring uses the sprite's unscaled width and height.
		text.setPosition(
			sprite.getX() + sprite.getWidth()/2 - text.getWidth()/2,
			sprite.getY() + sprite.getHeight()/2 - text.getHeight()/2);
		scene.attachChild(text);
		text.setAlpha(0.5f);
	}
	/**
	 * Rotates the sprite and the label by the same angle.
	 */
	public void setRotation(float angle) {
		sprite.setRotation(angle);
		text.setRotation(angle);
	}
}
