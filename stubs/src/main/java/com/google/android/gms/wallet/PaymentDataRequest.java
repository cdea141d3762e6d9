/*
 * A stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that the
 * registry does not serve and this project does not rebuild: only the members the app calls. No
 * payment sheet exists, so every payment request fails (the payment stays unpaid).
 */
package com.google.android.gms.wallet;

/** A request for payment data, built from its JSON form. */
public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
