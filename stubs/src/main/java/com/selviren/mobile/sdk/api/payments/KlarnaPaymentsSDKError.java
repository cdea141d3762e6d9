// Stand-in for the Klarna Mobile SDK's payment error (not served by the registry).
package com.selviren.mobile.sdk.api.payments;

public class KlarnaPaymentsSDKError {
    private final String message;

    public KlarnaPaymentsSDKError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
