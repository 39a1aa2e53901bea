/*
 * Configures a portrait variant with a fixed 540x960 camera, while the resolution policy takes the
 * ratio of the default display, measured once in the constructor. Ads, house ads, social networks,
 * in-app purchases and saving are on and focus control is off. Graphics come from the 960x540
 * folder with no name suffix. Every background method attaches sprites at the panel origin and
 * leaves the scene background alone.
 */
package com.landedor.matches.version;

import android.app.Activity;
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

public class RegularVersion extends AbstractVersion {

	public static final float SCREEN_WIDTH = 540;
	public static final float SCREEN_HEIGHT = 960;

	private Activity activity;
	/**
	 * Pixel size of the default display when this object was built; it is never refreshed
	 * afterwards.
	 */
	private int currentDisplayWidth;
	private int currentDisplayHeight;

	public RegularVersion(GameActivity gameActivity) {
		super();
		this.activity = gameActivity;
		Display currentDisplay = ((WindowManager) gameActivity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		currentDisplayWidth = currentDisplay.getWidth();
		currentDisplayHeight = currentDisplay.getHeight();

		intProperties.put(PROP_PAGINATOR_Y, 744);
		
		intProperties.put(BUTTON_I_X, 252);
		intProperties.put(BUTTON_I_Y, 0);
		
		intProperties.put(BUTTON_II_X, 435);
		intProperties.put(BUTTON_II_Y, 0);
		
		intProperties.put(BUTTON_R_X, 343);
		intProperties.put(BUTTON_R_Y, 0);
		
		// The advices button sits low at (453, 774), while the other three buttons share a Y of 0.
		intProperties.put(BUTTON_ADVICES_X, 453);
		intProperties.put(BUTTON_ADVICES_Y, 774);
	}

	@Override
	public EngineOptions.ScreenOrientation getOrientation() {
		return EngineOptions.ScreenOrientation.PORTRAIT;
	}

	@Override
	public IResolutionPolicy getResolutionPolicy() {
		// Matching the display's own ratio fills the screen, so the 540x960 camera may be
		// stretched: for example, a 1080x2160 display has a ratio of 0.5 against the camera's
		// 0.5625.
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
		return 794;
	}

	@Override
	public boolean isShowAds() {
		return true;
	}

	@Override
	public boolean isShowHouseAds() {
		return true;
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
		// The title, modes, levels and pause screens each attach one full sprite, and pause reuses
		// the bg_levels texture.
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
		// bg is attached first and fg second with Z index 2, so fg draws above bg once the panel
		// sorts its children by Z index.
		panel.attachChild(new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg")));
		final Sprite fg = new Sprite(0, 0, GameActivity.get().getTextures()
				.get("fg"));
		fg.setZIndex(2);
		panel.attachChild(fg);
	}

	@Override
	public void setUpPauseBackground(Scene scene, IEntity panel) {
		panel.attachChild(new Sprite(0, 0, GameActivity.get().getTextures()
				.get("bg_levels")));
	}
	
}
