/*
 * Shows a full-screen promo with two buttons, each drawn at double size from its top-left corner.
 * Try stores WAS_TOKENS_SHOW as true through the activity's DAO and then opens a store page. Skip
 * replaces the game scene's child scene with a new SelectModeScene.
 */
package com.landedor.matches.scene;

import android.content.Intent;
import android.net.Uri;

import com.landedor.matches.GameActivity;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TokensScene extends CameraScene {

	protected Sprite congrats_text;

	public TokensScene(int pLayerCount, Camera pCamera) {
		super(pCamera);
		setBackgroundEnabled(false);
		Sprite back = new Sprite(0, 0, GameActivity.get().getTextures().get(
				"promoAd"));
		makeScale2(back);
		attachChild(back);

		Sprite tryBtn = new Sprite(0, 703, GameActivity.get().getTextures()
				.get("tryBtn")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the press opens the store: the moves and the release of the same touch reach
				// here too.
				if (!pSceneTouchEvent.isActionDown()) {
					return false;
				}
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.example.gamea"));
				// The flag is stored before the app hands control to the store.
				GameActivity.get().getDao().setBoolValue("WAS_TOKENS_SHOW",
						true);
				GameActivity.get().startActivity(browserIntent);
				return false;
			}
		};
		makeScale2(tryBtn);

		attachChild(tryBtn);
		registerTouchArea(tryBtn);

		Sprite skipBtn = new Sprite(270, 703, GameActivity.get().getTextures()
				.get("skipBtn")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// There is no action check here, so any touch event that reaches the button, not
				// only the press, runs this.
				GameActivity.getScene().setChildScene(
						new SelectModeScene(1, GameActivity.get().getCamera()),
						true, true, false);
				return false;
			}
		};
		makeScale2(skipBtn);

		attachChild(skipBtn);
		registerTouchArea(skipBtn);

		// Keeps the move and release events with the area that the press landed on.
		setTouchAreaBindingEnabled(true);
	}

	private void makeScale2(Sprite sprite) {
		// With a 0,0 scale centre, the position stays the top-left corner, so a sprite at (270,
		// 703) still starts there and grows right and down.
		sprite.setScaleCenter(0, 0);
		sprite.setScale(2);
	}

}
