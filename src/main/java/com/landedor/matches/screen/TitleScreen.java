/*
 * Builds the title scene and its controls. The version object sets the background; social link
 * buttons and rotating house ads are added only when the version enables them. A play button and a
 * focus item both lead to the mode selection screen, and TV versions add a centered hint. House
 * ads share state across callbacks: adsQueue holds their rotation order with the showing ad at its
 * head, adsMap finds each ad's sprite, and currentAd tells the shared text which store page to
 * open. Each finished slide-in, hold and slide-out sequence rotates the queue and starts the same
 * sequence on the next ad.
 */
package com.landedor.matches.screen;

import android.content.Intent;
import android.net.Uri;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.useful.AbstractScreen;
import com.landedor.matches.useful.CSpearSocial;
import com.landedor.matches.useful.control.AbstractStateButtonSprite;
import com.landedor.matches.useful.control.FocusableSprite;
import com.landedor.matches.useful.control.IFocusable;
import com.landedor.matches.useful.control.OnActivateListener;
import com.landedor.matches.useful.control.OnClickListener;
import com.landedor.matches.useful.control.ScaledButtonSprite;
import com.landedor.matches.version.TVVersion;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public class TitleScreen extends AbstractScreen<GameActivity> {
    /**
     * Each constant carries the store URI opened by its own banner, and by the shared text while
     * it is currentAd.
     */
    enum Ads {
        CONNECT_IT("market://details?id=com.example.connect"),
        BLACKIES("market://details?id=com.example.blackies");

        private String uri;

        Ads(String uri) {
            this.uri = uri;
        }
    }

    /**
     * Row of the ad banners, used both when a banner is built and when setAd puts it back before
     * its next pass.
     */
    private static final int ADS_Y = 748;
    private Map<Ads, Sprite> adsMap = new HashMap<>();
    /**
     * The head is the ad whose sequence is running; rotating moves it to the tail, so with two ads
     * they alternate.
     */
    private Queue<Ads> adsQueue = new LinkedList<>();
    /**
     * Matches the first ad animated in attachHouseAds; only setAd changes it afterwards.
     */
    private Ads currentAd = Ads.CONNECT_IT;

    public TitleScreen() {
        mContext.setCurrentScreen(this);

        GameActivity.get().getVersion().setUpTitleBackground(mRealScene, mScene);

        if (mContext.getVersion().isShowSocialNetworks()) {
            attachSocialNetworks();
        }

        if (mContext.getVersion().isShowHouseAds()) {
            attachHouseAds();
        }

        Text playText = new AlignedText(326, 550, GameActivity.getFonts().get("g72"), GameActivity.get().getString(R.string.play), HorizontalAlign.CENTER, 100);
        playText.setRotation(-10);
        mScene.attachChild(playText);

        // The 1 and 1.2 go in the normal and pressed scale slots, the same order in which
        // AbstractScreen's helpers pass pNormalScale and pPressedScale.
        final ScaledButtonSprite buttonSprite = new ScaledButtonSprite(194, 510, GameActivity.get().getTextures().get("button_play"), 1, 1.2f);
        final OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(AbstractStateButtonSprite pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // This screen is passed as the previous one, so back() on the mode screen returns
                // here.
                setScreen(new SelectModeScreen(TitleScreen.this));
            }
        };
        buttonSprite.setOnClickListener(onClickListener);
        mScene.attachChild(buttonSprite);
        mRealScene.registerTouchArea(buttonSprite);
        // With binding on, the engine keeps sending a touch's later events to the area that got
        // its press, even after the finger leaves it.
        mRealScene.setTouchAreaBindingEnabled(true);
        // Makes the play button the focused item. Activating it calls the same listener with a
        // null sprite and zero coordinates, so the listener must not use its arguments.
        mContext.getFocusControl().setSelectedItem(new FocusableSprite(buttonSprite, new OnActivateListener<IFocusable>() {
            @Override
            public void onActivate(IFocusable activatedItem) {
                onClickListener.onClick(null, 0, 0);
            }
        }));

        if (GameActivity.get().getVersion() instanceof TVVersion) {
            // Created at half the active width, then centerX shifts it left by half its own width
            // so that its middle sits there.
            ChangeableText pressOkText = new ChangeableText(mContext.getActiveWidth() / 2, 790, GameActivity.getFonts().get("g40"), mContext.getString(R.string.pressOkToContinue));
            centerX(pressOkText);
            mScene.attachChild(pressOkText);
        }
    }

    @Override
    public void onBack() {
        // Back on the title screen closes the activity instead of going to a previous screen.
        GameActivity.get().finish();
    }

    private void attachSocialNetworks() {
        // Social buttons
        CSpearSocial.injectFBButton(GameActivity.get(), mRealScene, mScene, 24, 24, GameActivity.get().getTextures().get("icon_facebook"));
        CSpearSocial.injectGPlusButton(GameActivity.get(), mRealScene, mScene, 124, 24, GameActivity.get().getTextures().get("icon_gplus"));
        CSpearSocial.injectVkButton(GameActivity.get(), mRealScene, mScene, 224, 24, GameActivity.get().getTextures().get("icon_vk"));
    }

    /**
     * Queue order sets the rotation. Both banners start hidden at x -200, but only the first gets
     * an animation here; the second waits for the first pass to end.
     */
    private void attachHouseAds() {
        adsQueue.add(Ads.CONNECT_IT);
        adsQueue.add(Ads.BLACKIES);
        buildAd("connect", Ads.CONNECT_IT);
        buildAd("blackies", Ads.BLACKIES);
        registerAdAnimation(adsMap.get(Ads.CONNECT_IT));

        // Touching this text opens the store page of whichever ad currentAd says is showing and logs
        // which one it was.
        Sprite newGamesText = new Sprite(130, 788, GameActivity.get().getTextures().get("new_game_text")) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                // Only the press opens the page: the moves and the release of the same touch reach
                // here too.
                if (!pSceneTouchEvent.isActionDown()) {
                    return false;
                }
                GoogleAnalyticsTracker tracker = GameActivity.get().getTracker();
                // The ordinal is the event value: 0 for CONNECT_IT, 1 for BLACKIES.
                tracker.trackEvent("promotion", "onTitleScene", "onTitleScene", currentAd.ordinal());
                tracker.trackPageView("promotion_" + currentAd.toString());
                // Sends the queued hits now instead of leaving them for a later dispatch.
                tracker.dispatch();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.uri));
                GameActivity.get().startActivity(browserIntent);
                // False reports the touch as not handled, even after opening the page.
                return false;
            }
        };
        mScene.attachChild(newGamesText);
        mRealScene.registerTouchArea(newGamesText);
    }

    private void buildAd(String spriteId, final Ads adType) {
        Sprite adButton = new Sprite(-200, ADS_Y, GameActivity.get().getTextures().get(spriteId)) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                if (!pSceneTouchEvent.isActionDown()) {
                    return false;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adType.uri));
                GameActivity.get().startActivity(browserIntent);
                return false;
            }
        };
        adsMap.put(adType, adButton);
        mScene.attachChild(adButton);
        mRealScene.registerTouchArea(adButton);
    }

    private void registerAdAnimation(IEntity pAdButton) {
        // One pass lasts 11 seconds: 0.5 s easing in from x -160 to 0, a 10 s hold, then 0.5 s
        // easing back to -160. The banner jumps from -200 to -160 when the first move begins.
        pAdButton.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                // Rotate to the next house ad
                adsQueue.offer(adsQueue.poll());
                // After the rotation the head is the next ad. For example, [CONNECT_IT, BLACKIES]
                // becomes [BLACKIES, CONNECT_IT], and BLACKIES is shown.
                setAd(adsMap.get(adsQueue.peek()), adsQueue.peek());
            }
        },
                new MoveXModifier(0.5f, -160, 0, EaseQuadOut.getInstance()),
                new DelayModifier(10),
                new MoveXModifier(0.5f, 0, -160, EaseQuadIn.getInstance())));
    }

    private void setAd(Sprite sprite, Ads ad) {
        // Reset to the hidden x before the new pass, so every pass starts from the same place; the
        // ad that just finished stays at -160.
        sprite.setPosition(-200, ADS_Y);
        sprite.setVisible(true);
        currentAd = ad;
        registerAdAnimation(sprite);

    }
}
