/*
 * Stand-in for the HeyZap ads SDK (not served by Maven Central): it starts, and shows nothing.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public final class HeyzapAds {
    private static boolean started;

    private HeyzapAds() {
    }

    public static void start(final String publisherId, final Activity activity) {
        Log.i("HeyzapAds", "start " + publisherId);
        started = true;
    }

    public static boolean hasStarted() {
        return started;
    }
}
