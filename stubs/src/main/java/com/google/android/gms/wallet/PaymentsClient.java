/*
 * A stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that the
 * registry does not serve and this project does not rebuild: only the members the app calls. No
 * payment sheet exists, so every payment request fails (the payment stays unpaid).
 */
package com.google.android.gms.wallet;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final Activity activity;
    private final Wallet.WalletOptions options;

    PaymentsClient(Activity activity, Wallet.WalletOptions options) {
        this.activity = activity;
        this.options = options;
    }

    /** Fails at once: there is no Google Pay sheet to collect a payment. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new IllegalStateException(
                "Google Pay is not available (environment " + options.environment + ")"));
    }
}
