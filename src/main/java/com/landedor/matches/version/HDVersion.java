/*
 * Configures a landscape variant whose camera and resolution ratio are both a fixed 1700x960, with
 * graphics from the 1700x960 folder and a TV suffix on texture names. Ads, social networks, in-app
 * purchases and saving are on, while house ads and focus control are off. Each background method
 * sets BgTV as the scene background, and some also attach a sprite to the panel.
 */
package com.landedor.matches.version;

import com.landedor.matches.GameActivity;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;

public class HDVersion extends AbstractVersion {

	public static final float SCREEN_WIDTH = 1700;
	public static final float SCREEN_HEIGHT = 960;

	public HDVersion() {
		super();

		intProperties.put(PROP_PAGINATOR_Y, 789);
		
		// All four buttons share the same Y of 21, and only X differs.
		intProperties.put(BUTTON_I_X, 271);
		intProperties.put(BUTTON_I_Y, 21);
		intProperties.put(BUTTON_II_X, 455);
		intProperties.put(BUTTON_II_Y, 21);
		intProperties.put(BUTTON_R_X, 365);
		intProperties.put(BUTTON_R_Y, 21);
		intProperties.put(BUTTON_ADVICES_X, 547);
		intProperties.put(BUTTON_ADVICES_Y, 21);
	}

	@Override
	public EngineOptions.ScreenOrientation getOrientation() {
		return EngineOptions.ScreenOrientation.LANDSCAPE;
	}

	@Override
	public IResolutionPolicy getResolutionPolicy() {
		// The 1700:960 ratio is fixed, so on a display of another shape the view is scaled to keep
		// that ratio, and the rest is left as border.
		return new RatioResolutionPolicy(SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	@Override
	public float getCameraWidth() {
		return SCREEN_WIDTH;
	}

	@Override
	public float getCameraHeight() {
		return SCREEN_HEIGHT;
	}

	@Override
	public float getMatchStackY() {
		return 905;
	}

	@Override
	public boolean isShowAds() {
		return true;
	}

	@Override
	public boolean isShowHouseAds() {
		return false;
	}

	@Override
	public boolean isShowSocialNetworks() {
		return true;
	}

	@Override
	public boolean isHaveInApps() {
		return true;
	}

	@Override
	public String gfxPath() {
		return "1700x960";
	}

	@Override
	public String suffix() {
		// Appended to button texture names, e.g. button_iTV.
		return "TV";
	}

	@Override
	public boolean isSavingAvailable() {
		return true;
	}

	@Override
	public boolean needFocusControl() {
		return false;
	}
	
	@Override
	public void setUpTitleBackground(Scene scene, IEntity panel) {
		justBack(scene);
		// Coordinates are panel-relative, so an x of -61 starts the logo 61 units left of the
		// panel's origin.
		panel.attachChild(new Sprite(-61, 109, GameActivity.get().getTextures().get("Logo")));
	}

	@Override
	public void setUpModesBackground(Scene scene, IEntity panel) {
		backWithPaper(scene, panel);
	}

	@Override
	public void setUpLevelsBackground(Scene scene, IEntity panel) {
		backWithPaper(scene, panel);
	}

	@Override
	public void setUpGameBackground(Scene scene, IEntity panel) {
		// The game screen attaches nothing to the panel and sets only the scene background.
		justBack(scene);
	}

	@Override
	public void setUpPauseBackground(Scene scene, IEntity panel) {
		backWithPaper(scene, panel);
	}
	
	
	/**
	 * Shared by the modes, levels and pause screens. It sets the scene background and places
	 * LevelSelectBg at (-103, 21) in panel space.
	 */
	private void backWithPaper(Scene scene, IEntity panel) {
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, GameActivity.get().getTextures().get("BgTV"))));
		panel.attachChild(new Sprite(-103, 21, GameActivity.get().getTextures().get("LevelSelectBg")));
	}
	
	private void justBack(Scene scene) {
		scene.setBackground(new SpriteBackground(new Sprite(0, 0, GameActivity.get().getTextures().get("BgTV"))));
	}
}
