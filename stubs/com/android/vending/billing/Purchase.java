/*
 * Stand-in for the in-app billing helper's purchase (sample code, not served by any registry).
 */
package com.android.vending.billing;

public class Purchase {
    private final String mSku;

    public Purchase(final String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
