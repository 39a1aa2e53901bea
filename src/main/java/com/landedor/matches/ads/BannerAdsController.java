/*
 * Single shared entry point for ads: a banner shown through ScreenAdvertisement and interstitials
 * through HeyZapTools. prepare must run before showOverlay, which calls the banner with no null
 * check. The lifecycle and hide methods forward to the banner only once it exists.
 */
package com.landedor.matches.ads;

import android.app.Activity;
import android.util.Log;

import com.landedor.matches.AppStatus;
import com.landedor.matches.R;

public class BannerAdsController {
	private static final String TAG = BannerAdsController.class.getSimpleName();

	/**
	 * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
	 * initialisation makes that thread-safe.
	 */
	private static class SingletonHolder {
		private static final BannerAdsController INSTANCE = new BannerAdsController();
	}

	private boolean isDirectTap;

	private ScreenAdvertisement adMobBanner;

	private BannerAdsController() {
	}

	public static BannerAdsController getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * isDirectTap is always false after this, so the AdMob banner is always created.
	 */
	public void prepare(Activity activity) {		
		isDirectTap = false;
		if (!isDirectTap) {
			adMobBanner = new ScreenAdvertisement(activity, R.id.game_ad);
		}
		
		HeyZapTools.prepareHeyZap(activity);
	}

	public void showOverlay(Activity activity) {
		if (!isDirectTap) {
			adMobBanner.showAdvertisement();
		}
	}

	public void showFinishScreen(Activity activity) {
	}

	/**
	 * After prepare isDirectTap is false, so && short-circuits and the online check is never made.
	 */
	public boolean hasFinishScreen(Activity activity) {
		return isDirectTap && AppStatus.getInstance(activity).isOnline(activity);
	}

	/**
	 * Logs after the call, whether or not an ad was actually shown.
	 */
	public void showInterstitialAd(Activity activity) {
		HeyZapTools.showInterstitialAd(activity);
		Log.d(TAG, "showInterstitialAd");
	}

	public void hideAds() {
		if (adMobBanner != null) {
			adMobBanner.hideAdvertisement();
		}
	}

	public void onDestroy() {
		if (adMobBanner != null) {
			adMobBanner.onDestroy();
		}
	}

	public void onPause() {
		if (adMobBanner != null) {
			adMobBanner.onPause();
		}
	}

	public void onResume() {
		if (adMobBanner != null) {
			adMobBanner.onResume();
		}
	}

}
