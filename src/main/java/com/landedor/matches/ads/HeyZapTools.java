/*
 * Starts the Heyzap SDK and prefetches an interstitial. Showing an ad prefers the "post-level"
 * tagged ad, falls back to an untagged one, and then prefetches the next.
 */
package com.landedor.matches.ads;

import android.app.Activity;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

public class HeyZapTools {

	public static void prepareHeyZap(Activity activity) {
		HeyzapAds.start("YOUR_HEYZAP_PUBLISHER_ID", activity);
		InterstitialAd.fetch();
	}
	
	public static void showInterstitialAd(Activity activity) {
		// Does nothing unless prepareHeyZap has started the SDK.
		if (HeyzapAds.hasStarted()) {
			String tag = "post-level";
			if (InterstitialAd.isAvailable(tag)) {
				InterstitialAd.display(activity, tag);
			} else {
				InterstitialAd.display(activity);
			}
			InterstitialAd.fetch();
		}
	}
}
