/*
 * Stand-in for AdMob's ad listener (Google Play services, not served by Maven Central).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
