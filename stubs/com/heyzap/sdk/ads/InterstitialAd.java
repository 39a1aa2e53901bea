/*
 * Stand-in for HeyZap interstitials (not served by Maven Central): a fetch makes an ad of that tag
 * available, a display uses it up; nothing is shown, each display is logged under "InterstitialAd".
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private static final String DEFAULT_TAG = "default";
    private static final Set<String> fetched = new HashSet<String>();

    private InterstitialAd() {
    }

    public static void fetch() {
        fetch(DEFAULT_TAG);
    }

    public static void fetch(final String tag) {
        fetched.add(tag);
    }

    public static boolean isAvailable(final String tag) {
        return fetched.contains(tag);
    }

    public static void display(final Activity activity) {
        display(activity, DEFAULT_TAG);
    }

    public static void display(final Activity activity, final String tag) {
        Log.i(TAG, "display " + tag + (fetched.remove(tag) ? "" : " (none fetched)"));
    }
}
