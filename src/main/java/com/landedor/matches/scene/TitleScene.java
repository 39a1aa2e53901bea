/*
 * Sets up the title menu: background, social buttons along the top, a rotating promo strip, a "new
 * games" caption and the play button. The promo sprites are built at x -200, and a queue fixes
 * their order; only the sprite for the queue's head is animated. It slides in, pauses, and slides
 * out, then the queue turns by one and the next sprite starts. currentAd always names the head, so
 * the caption opens whichever ad is showing.
 */
package com.landedor.matches.scene;

import android.content.Intent;
import android.net.Uri;

import com.landedor.matches.GameActivity;
import com.landedor.matches.R;
import com.landedor.matches.style.AlignedText;
import com.landedor.matches.util.button.SelectableButton;
import com.landedor.matches.util.button.SelectableButtonScene;
import com.landedor.usefulthings.CSpearSocial;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.HorizontalAlign;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseQuadIn;
import org.anddev.andengine.util.modifier.ease.EaseQuadOut;

public class TitleScene extends SelectableButtonScene{
	/* PROMO */
	enum Ads {
		/**
		 * Each constant holds the store URI that its promo sprite and the caption open; its
		 * ordinal() is also sent as the analytics value.
		 */
		TOKENS("market://details?id=com.example.gamea"),
		ELEKTRONIKA("market://details?id=com.example.gameb"),
		DESTRUCTIS("market://details?id=com.example.gamec"),
		NUMBERS("market://details?id=com.example.gamed");
		
		Ads(String uri) {
			this.uri = uri;
		}
		private String uri;
	}
	private Ads currentAd;
	/**
	 * Filled by buildAd with one sprite per Ads constant, so the queue's head can be turned back
	 * into its sprite.
	 */
	private Map<Ads, Sprite> adsMap = new HashMap<Ads, Sprite>();
	/**
	 * The head is the ad being shown; each finished animation moves the head to the tail.
	 */
	private Queue<Ads> adsQueue = new LinkedList<Ads>();
	private static final int ADS_Y = 748;
	/* END */

	public TitleScene(int pLayerCount, Camera pCamera) {
		super(pLayerCount, pCamera);
		
		// Matches the first entry queued below, so the caption opens the ad that is animated
		// first.
		currentAd = Ads.NUMBERS;
		setBackgroundEnabled(false);
		/* Background image */
		Sprite back = new Sprite(0, 0, GameActivity.get().getTextures().get("bg_menu"));
		attachChild(back);

		CSpearSocial.injectFBButton(GameActivity.get(), this, 24, 24, GameActivity.get().getTextures().get("icon_facebook"));
		CSpearSocial.injectGPlusButton(GameActivity.get(), this, 124, 24, GameActivity.get().getTextures().get("icon_gplus"));
		CSpearSocial.injectVkButton(GameActivity.get(), this, 224, 24, GameActivity.get().getTextures().get("icon_vk"));

		
		/* PROMO */
		adsQueue.add(Ads.NUMBERS);
		adsQueue.add(Ads.TOKENS);
		adsQueue.add(Ads.ELEKTRONIKA);
		adsQueue.add(Ads.DESTRUCTIS);
		buildAd("electronika_icon", Ads.ELEKTRONIKA);
		buildAd("destructis_icon", Ads.DESTRUCTIS);
		buildAd("tokens", Ads.TOKENS);
		buildAd("numbers", Ads.NUMBERS);
		// Starts the cycle with the head of the queue; the other three sprites stay at x -200
		// until their turn.
		registerAdAnimation(adsMap.get(Ads.NUMBERS));
		/* END */
		
		/* NEW GAMES TEXT */
		Sprite newGamesText = new Sprite(130, 788, GameActivity.get().getTextures().get("new_game_text")) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Only the press opens the page: the moves and the release of the same touch reach
				// here too.
				if (!pSceneTouchEvent.isActionDown()) {
					return false;
				}
				GoogleAnalyticsTracker tracker = GameActivity.get().getTracker();
				// The event value is the ordinal of the ad showing at the time of the tap, for
				// example 3 while NUMBERS is shown.
				tracker.trackEvent("promotion", "onTitleScene", "onTitleScene", currentAd.ordinal());
				tracker.dispatch();
								
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.uri));
				GameActivity.get().startActivity(browserIntent);
				return false;
			}
		};
		attachChild(newGamesText);
		registerTouchArea(newGamesText);	
		/* END */

		Text buttonText = new AlignedText(326f, 550f,  GameActivity.getFonts().get("g72"), GameActivity.get().getString(R.string.play) ,HorizontalAlign.CENTER,100);
		buttonText.setRotation(-10f);
		attachChild(buttonText);		
		
		// Selection grows the button to 1.2 scale and unselecting restores 1.0; opening the mode
		// picker is left to doAction.
		SelectableButton playButton = new SelectableButton(this, 194, 510, GameActivity.get().getTextures().get("button_play")) {
			@Override
			public void doSelect() {
				setScale(1.2f);
			}
			@Override
			public void doUnselect() {
				setScale(1.0f);
			}
			@Override
			public void doAction() {
				GameActivity.getScene().setChildScene(new SelectModeScene(1, GameActivity.get().getCamera()), true, true, false);				
			}
		};
		attachChild(playButton);
		registerTouchArea(playButton);
		
		setOnSceneTouchListener(this);
	}

	private void buildAd(String spriteId, final Ads adType) {
		// Sits at x -200 on the promo row until its animation moves it.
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
		attachChild(adButton);
		registerTouchArea(adButton);
	}
	
	private void registerAdAnimation(IEntity pAdButton) {
		// One pass lasts 11 s: 0.5 s easing from x -160 to 0, a 10 s pause, then 0.5 s easing back
		// to -160. The listener fires once at the end.
		IEntityModifier sequence = new SequenceEntityModifier(
			new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					// Turns the queue: from NUMBERS, TOKENS, ELEKTRONIKA, DESTRUCTIS, NUMBERS
					// moves to the tail and TOKENS becomes the head shown next.
					adsQueue.offer(adsQueue.poll());
					setAd(adsMap.get(adsQueue.peek()), adsQueue.peek());					
				}
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {}
		}, 
		new MoveXModifier(0.5f, -160, 0, EaseQuadOut.getInstance()), new DelayModifier(10), 
		new MoveXModifier(0.5f, 0, -160, EaseQuadIn.getInstance()));
		pAdButton.registerEntityModifier(sequence);
	}

	private void setAd(Sprite sprite, Ads ad) {
		// Resets a sprite that a previous pass left at -160 before its next animation starts.
		sprite.setPosition(-200, ADS_Y);
		sprite.setVisible(true);
		// Updated here so the caption's tap target follows the rotation.
		currentAd = ad;		
		registerAdAnimation(sprite);		
	}
}
