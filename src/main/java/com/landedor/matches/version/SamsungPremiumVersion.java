/*
 * Configures a portrait variant with a fixed 540x960 camera, graphics from the 960x540 folder and
 * no name suffix. Ads, house ads, in-app purchases and focus control are off, while social
 * networks and saving are on. The resolution policy uses the default display's ratio measured in
 * the constructor, and each background method attaches sprites to the panel without setting a
 * scene background.
 */
package com.landedor.matches.version;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.landedor.matches.GameActivity;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;

public class SamsungPremiumVersion extends AbstractVersion {

	public static final float SCREEN_WIDTH = 540;
	public static final float SCREEN_HEIGHT = 960;

	/**
	 * Read once from the default display; a display change after construction is not re-read.
	 */
	private int currentDisplayWidth;
	private int currentDisplayHeight;

	public SamsungPremiumVersion(GameActivity gameActivity) {
		super();

		Display currentDisplay = ((WindowManager) gameActivity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		currentDisplayWidth = currentDisplay.getWidth();
		currentDisplayHeight = currentDisplay.getHeight();


		// The layout values match RegularVersion: the paginator at a Y of 744, three buttons on a
		// Y of 0 and the advices button at (453, 774).
		intProperties.put(PROP_PAGINATOR_Y, 744);
		
		intProperties.put(BUTTON_I_X, 252);
		intProperties.put(BUTTON_I_Y, 0);
		
		intProperties.put(BUTTON_II_X, 435);
		intProperties.put(BUTTON_II_Y, 0);
		
		intProperties.put(BUTTON_R_X, 343);
		intProperties.put(BUTTON_R_Y, 0);
		
		intProperties.put(BUTTON_ADVICES_X, 453);
		intProperties.put(BUTTON_ADVICES_Y, 774);
	}

	@Override
	public EngineOptions.ScreenOrientation getOrientation() {
		return EngineOptions.ScreenOrientation.PORTRAIT;
	}

	@Override
	public IResolutionPolicy getResolutionPolicy() {
		// A 1080x1920 display gives a ratio of 0.5625, equal to the 540x960 camera, so nothing is
		// stretched; other ratios stretch the camera to fit.
		return new RatioResolutionPolicy(currentDisplayWidth,
				currentDisplayHeight);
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
		// The match stack Y of 794 lies inside the 960-unit camera height, 166 units from its
		// bottom.
		return 794;
	}

	@Override
	public boolean isShowAds() {
		return false;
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
		return false;
	}

	@Override
	public String gfxPath() {
		return "960x540";
	}

	@Override
	public String suffix() {
		return "";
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
	public void setUpTitleBackground(Scene scene, final IEntity panel) {
		panel.attachChild(new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg_menu")));
	}
	
	@Override
	public void setUpModesBackground(Scene scene, IEntity panel) {
		panel.attachChild(new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg_gamemode")));
	}

	@Override
	public void setUpLevelsBackground(Scene scene, IEntity panel) {
		panel.attachChild(new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg_levels")));
	}

	@Override
	public void setUpGameBackground(Scene scene, IEntity panel) {
		// The foreground goes on top: fg gets Z index 2, above bg's default, for when the panel
		// sorts its children.
		panel.attachChild(new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg")));
		final Sprite fg = new Sprite(0, 0, GameActivity.get().getTextures()
				.get("fg"));
		fg.setZIndex(2);
		panel.attachChild(fg);
	}

	@Override
	public void setUpPauseBackground(Scene scene, IEntity panel) {
		// Pause reuses the bg_levels texture of the levels screen.
		panel.attachChild(new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg_levels")));
	}

}
