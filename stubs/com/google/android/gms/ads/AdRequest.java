/*
 * Stand-in for AdMob's ad request (Google Play services, not served by Maven Central).
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
