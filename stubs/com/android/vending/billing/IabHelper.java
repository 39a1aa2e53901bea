/*
 * Stand-in for Google Play's in-app billing helper (sample code, not served by any registry).
 * It answers unpaid: set-up works, nothing is owned, and a purchase flow ends without a purchase.
 * Only a test's own call to markBoughtForTest lets a later purchase flow of that item succeed.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_USER_CANCELLED = -1005;

    private static final Set<String> boughtForTest = new HashSet<String>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public IabHelper(final Context context, final String base64PublicKey) {
    }

    /** For tests only: the next purchase flows of this item end bought. */
    public static void markBoughtForTest(final String sku) {
        boughtForTest.add(sku);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * Answers at once, unlike the real helper, whose result arrives through handleActivityResult
     * after the Play purchase screen closes.
     */
    public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode, final OnIabPurchaseFinishedListener listener, final String extraData) {
        if (boughtForTest.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        }
    }

    public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        return false;
    }
}
