/*
 * Describes one build variant: screen orientation and resolution policy, camera size, the Y of the
 * match stack, and switches for ads, house ads, social networks, in-app purchases, saving and
 * focus control. It also gives the graphics folder, the texture-name suffix and the integer layout
 * positions, and sets up each screen's background on a scene and its panel.
 */
package com.landedor.matches.version;

import java.util.Map;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public interface IVersion {
	public EngineOptions.ScreenOrientation getOrientation();

	public IResolutionPolicy getResolutionPolicy();

	public float getCameraWidth();

	public float getCameraHeight();

	public float getMatchStackY();

	public boolean isShowAds();

	public boolean isShowHouseAds();

	public boolean isShowSocialNetworks();

	public boolean isHaveInApps();

	public String gfxPath();

	public String suffix();

	public boolean isSavingAvailable();

	public boolean needFocusControl();
	
	public Map<String, Integer> getIntProperties();

	public void setUpTitleBackground(Scene scene, final IEntity panel);

	public void setUpModesBackground(Scene scene, IEntity panel);

	public void setUpLevelsBackground(Scene scene, IEntity panel);

	public void setUpGameBackground(Scene scene, IEntity panel);

	public void setUpPauseBackground(Scene scene, IEntity panel);
}
