/*
 * Stand-in for the in-app billing helper's result (sample code, not served by any registry).
 */
package com.android.vending.billing;

public class IabResult {
    private final int mResponse;
    private final String mMessage;

    public IabResult(final int response, final String message) {
        mResponse = response;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public String getMessage() {
        return mMessage;
    }
}
