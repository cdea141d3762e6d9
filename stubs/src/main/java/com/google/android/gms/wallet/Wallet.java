/*
 * A stand-in for Google Pay (com.google.android.gms:play-services-wallet), a payment service that the
 * registry does not serve and this project does not rebuild: only the members the app calls. No
 * payment sheet exists, so every payment request fails (the payment stays unpaid).
 */
package com.google.android.gms.wallet;

import android.app.Activity;

public final class Wallet {
    private Wallet() {
    }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) {
        return new PaymentsClient(activity, options);
    }

    /** The Google Pay environment the client talks to (1 production, 3 test). */
    public static final class WalletOptions {
        public final int environment;

        private WalletOptions(int environment) {
            this.environment = environment;
        }

        public static final class Builder {
            private int environment = 3;

            public Builder setEnvironment(int environment) {
                this.environment = environment;
                return this;
            }

            public WalletOptions build() {
                return new WalletOptions(environment);
            }
        }
    }
}
