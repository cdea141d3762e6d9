/*
 * A stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that the
 * registry does not serve and this project does not rebuild: only the members the app calls. No
 * payment sheet exists, so every payment request fails (the payment stays unpaid).
 */
package com.google.android.gms.wallet;

/** The result of a payment sheet; the stand-in never produces one. */
public final class PaymentData {
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
