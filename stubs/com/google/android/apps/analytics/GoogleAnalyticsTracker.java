/*
 * Stand-in for the Google Analytics v1 tracker (not served by Maven Central): it logs the page
 * views and events it is given under "GoogleAnalyticsTracker"; dispatch sends nothing.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
    private static final String TAG = "GoogleAnalyticsTracker";
    private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void startNewSession(final String accountId, final Context context) {
        Log.i(TAG, "session " + accountId);
    }

    public void trackPageView(final String page) {
        Log.i(TAG, "page " + page);
    }

    public void trackEvent(final String category, final String action, final String label, final int value) {
        Log.i(TAG, "event " + category + "/" + action + "/" + label + "/" + value);
    }

    /**
     * Sends nothing; the real tracker sends its queued hits.
     */
    public boolean dispatch() {
        return false;
    }

    public void stopSession() {
        Log.i(TAG, "stop");
    }
}
