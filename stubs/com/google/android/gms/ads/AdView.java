/*
 * Stand-in for the AdMob banner view (Google Play services, not served by Maven Central).
 * It shows nothing: loading an ad only reports, on the main looper, that an ad loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";
    private AdListener mAdListener;

    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(final AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(final AdRequest request) {
        Log.i(TAG, "loadAd");
        // Always reports loaded; a real banner can report failure instead.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
