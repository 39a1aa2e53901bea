/*
 * Stand-in for the in-app billing helper's purchase (sample code, not served by any registry).
 */
package com.android.vending.billing;

public class Purchase {
    /**
     * Keeps nothing; the real purchase holds its order data, sku included.
     */
    public Purchase(final String sku) {
    }
}
