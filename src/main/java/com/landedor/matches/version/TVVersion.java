/*
 * Configures the TV build of the game: a fixed 1700x960 landscape camera, button and paginator
 * positions in the inherited intProperties map, and flags that turn off ads, house ads, social
 * networks, in-app purchases and saving while turning on focus control. Each setUp method draws
 * the BgTV sprite as the scene background; the modes, levels and pause screens also add the
 * LevelSelectBg sprite to the static layer. Textures are looked up by key in GameActivity's shared
 * map, so those textures must be loaded before any setUp method runs.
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

public class TVVersion extends AbstractVersion {

    /**
     * Used as both the camera size and the resolution-policy ratio, so the camera and the view
     * keep the same aspect.
     */
    public static final float SCREEN_WIDTH = 1700;
    public static final float SCREEN_HEIGHT = 960;

    public TVVersion() {
        // Buttons I, R and II share y 21 at x 271, 365 and 455, so they sit about 90 units apart
        // in one row.
        intProperties.put(PROP_PAGINATOR_Y, 789);
        intProperties.put(BUTTON_I_X, 271);
        intProperties.put(BUTTON_I_Y, 21);
        intProperties.put(BUTTON_II_X,455);
        intProperties.put(BUTTON_II_Y,21);
        intProperties.put(BUTTON_R_X,365);
        intProperties.put(BUTTON_R_Y,21);
        intProperties.put(BUTTON_ADVICES_X,547);
        intProperties.put(BUTTON_ADVICES_Y,21);

    }

    @Override
    public EngineOptions.ScreenOrientation getOrientation() {
        return EngineOptions.ScreenOrientation.LANDSCAPE;
    }

    @Override
    public IResolutionPolicy getResolutionPolicy() {
        // AndEngine's ratio policy keeps the 1700:960 aspect on any display, leaving unused bars
        // where the screen's shape differs.
        return new RatioResolutionPolicy(SCREEN_WIDTH,SCREEN_HEIGHT);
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
        // 905 lies 55 units above the bottom of the 960-high camera.
        return 905;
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
        return false;
    }

    @Override
    public boolean isHaveInApps() {
        return false;
    }

    @Override
    public String gfxPath() {
        // Names the graphics folder after the same 1700x960 size as the camera.
        return "1700x960";
    }

    @Override
    public String suffix() {
        return "TV";
    }

    @Override
    public boolean isSavingAvailable() {
        return false;
    }

    @Override
    public boolean needFocusControl() {
        return true;
    }

    @Override
    public void setUpTitleBackground(Scene scene, IEntity staticLayer) {
        // Reuses the plain backdrop, then draws the logo over it.
        justBack(scene);
        // The negative x places the logo partly left of the panel origin.
        Sprite logo = new Sprite(-61,109, GameActivity.get().getTextures().get("Logo"));
        staticLayer.attachChild(logo);
    }

    @Override
    public void setUpModesBackground(Scene scene, IEntity staticLayer) {
        backWithPaper(scene, staticLayer);
    }

    @Override
    public void setUpLevelsBackground(Scene scene, IEntity staticLayer) {
        backWithPaper(scene, staticLayer);
    }

    @Override
    public void setUpGameBackground(Scene scene, IEntity staticLayer) {
        justBack(scene);
    }

    @Override
    public void setUpPauseBackground(Scene scene, IEntity staticLayer) {
        backWithPaper(scene, staticLayer);
    }

    private void backWithPaper(Scene scene, IEntity staticLayer) {
        // The background sprite is placed at 0,0, so it starts at the scene's top-left corner.
        scene.setBackground(new SpriteBackground(new Sprite(0,0, GameActivity.get().getTextures().get("BgTV"))));
        // Starts 103 units left of the panel origin.
        Sprite paper = new Sprite(-103,21, GameActivity.get().getTextures().get("LevelSelectBg"));
        staticLayer.attachChild(paper);
    }

    private void justBack(Scene scene) {
        scene.setBackground(new SpriteBackground(new Sprite(0,0, GameActivity.get().getTextures().get("BgTV"))));
    }

}
