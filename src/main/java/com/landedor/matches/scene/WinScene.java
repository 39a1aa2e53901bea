/*
 * Shows the level-complete overlay over the game screen; show records the level just passed and
 * reveals the extra congratulation text after the last level. A press or activation of the hidden
 * focus item runs onTouch, which may first show the rating dialog or an interstitial ad, then
 * clears the overlay and starts the next level or returns to a new title screen.
 */
package com.landedor.matches.scene;

import com.landedor.matches.GameActivity;
import com.landedor.matches.ads.BannerAdsController;
import com.landedor.matches.dao.Dao;
import com.landedor.matches.screen.TitleScreen;
import com.landedor.matches.useful.control.FocusableHidden;
import com.landedor.matches.useful.control.OnActivateListener;
import com.landedor.matches.useful.dao.IDao;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class WinScene extends CameraScene implements Scene.IOnSceneTouchListener {

    protected Sprite congratsText;
    private int passedLevel;

    public WinScene(final Camera pCamera, IEntity parentEntity) {
        super(pCamera);
        setPosition(parentEntity);
        setBackgroundEnabled(false);
        Sprite background = new Sprite(26, 102, GameActivity.get().getTextures().get("brif_bg"));
        this.attachChild(background);

        Sprite congrats = new Sprite(74, 148, GameActivity.get().getTextures().get("congrats"));
        this.attachChild(congrats);

        // Hidden until show finds the last level passed; close hides it again.
        congratsText = new Sprite(83, 350, GameActivity.get().getTextures().get("congrats_text"));
        congratsText.setVisible(false);
        this.attachChild(congratsText);

        setTouchAreaBindingEnabled(true);
        this.setOnSceneTouchListener(this);
    }

    public void show(int passedLevel) {
        this.passedLevel = passedLevel;
        // passedLevel counts from 0: with 30 levels, passing level 29 makes 29 + 1 equal the total
        // and shows the text.
        if (passedLevel + 1 == GameActivity.get().getLevelsInGame()) {
            congratsText.setVisible(true);
        }
        GameActivity.get().getFocusControl().setSelectedItem(new FocusableHidden(new OnActivateListener<FocusableHidden>() {

            @Override
            public void onActivate(FocusableHidden activatedItem) {
                onTouch();
            }
        }));
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Only a press counts: the release of the touch that won must not close the overlay.
        if (pSceneTouchEvent.isActionDown()) {
            onTouch();
        }
        return false;
    }

    public void onTouch() {
        onLevelCompleted();
        close();
    }

    private void onLevelCompleted() {
        IDao dao = new Dao(GameActivity.get());

        // WIN_NUMBER is only read here. The rating dialog takes every 20th count unless never-ask
        // is set; otherwise every 7th count shows an interstitial in ad-showing, non-premium
        // builds. A count of 140 meets both, so it shows the dialog, or the ad once never-ask is
        // set; 0 also meets both.
        if (!dao.getBoolValue("IS_NEVER_ASK_RATE") && dao.getIntValue("WIN_NUMBER") % 20 == 0) {
            GameActivity.get().getRateUsDialog().show();
        } else if (dao.getIntValue("WIN_NUMBER") % 7 == 0 && GameActivity.get().getVersion().isShowAds() && !GameActivity.get().isPremium()) {
            BannerAdsController.getInstance().showInterstitialAd(GameActivity.get());
        }

    }

    private void close() {
        congratsText.setVisible(false);
        GameActivity.get().runOnUpdateThread(new Runnable() {

            @Override
            public void run() {
                GameActivity.getGameScreen().getRealScene().clearChildScene();

                // Same test as in show: after the last level a new title screen replaces the next
                // level.
                if (passedLevel + 1 < GameActivity.get().getLevelsInGame()) {
                    GameActivity.getGameScreen().startLevel(passedLevel + 1);
                } else {
                    GameActivity.get().getEngine().setScene(new TitleScreen().getRealScene());
                }
            }
        });
    }
}
