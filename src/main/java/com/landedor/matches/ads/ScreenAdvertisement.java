/*
 * Shows and hides an AdMob banner found by view id in the activity. Both requests are posted to a
 * Handler, so they run later, in the order they were posted. The first show looks up the views,
 * loads an ad and sets a listener; later shows only restore visibility. The AdView is null until
 * that first show runs, so lifecycle calls before it do nothing.
 */
package com.landedor.matches.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.landedor.matches.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScreenAdvertisement {
	private final static String TAG = ScreenAdvertisement.class.getSimpleName();

	final Activity activity;
	final int advertisementId;

	protected RelativeLayout layout;
	private AdView adView;

	public ScreenAdvertisement(Activity activity, int advertisementId) {
		this.activity = activity;
		this.advertisementId = advertisementId;
	}

	private void showAds() {
		// Kept so the listener can trigger a relayout of the main layout when an ad loads.
		layout = (RelativeLayout) activity.findViewById(R.id.main);
		adView = (AdView) activity.findViewById(advertisementId);
		// A hide posted before this first show has made the view invisible.
		adView.setVisibility(View.VISIBLE);
		adView.setEnabled(true);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Re-measures the layout so the newly loaded banner is given space on
						// screen.
						layout.requestLayout();
					}
				});
			}
		});
	}

	private void unshowAds() {
		Log.d(TAG, "unshow Ads!!!");
		// Looks the view up by id rather than reading the field, so a hide works even before the
		// first show.
		AdView adView = (AdView) activity.findViewById(advertisementId);
		adView.setVisibility(View.INVISIBLE);
		adView.setEnabled(false);
	}

	/**
	 * Created in the constructor, it posts to that thread's Looper, which is assumed to be the UI
	 * thread.
	 */
	final Handler adsHandler = new Handler();

	final Runnable unshowAdsRunnable = new Runnable() {
		@Override
		public void run() {
			unshowAds();
		}
	};

	final Runnable showAdsRunnable = new Runnable() {
		@Override
		public void run() {
			// A null adView means no show has run yet, so the one-time setup is done here.
			if (adView == null) {
				showAds();
			} else {
				adView.setVisibility(View.VISIBLE);
				adView.setEnabled(true);
			}
			// Resumes the view in case it was paused while hidden.
			onResume();
		}
	};

	public void showAdvertisement() {
		adsHandler.post(showAdsRunnable);
	}

	public void hideAdvertisement() {
		adsHandler.post(unshowAdsRunnable);
	}

	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
	}

	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void onResume() {
		if (adView != null) {
			adView.resume();
		}
	}
}
