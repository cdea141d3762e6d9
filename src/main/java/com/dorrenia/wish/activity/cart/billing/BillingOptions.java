package com.dorrenia.wish.activity.cart.billing;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The cart's choice of payment method. Each method the cart can bill through is a BillingChannel.
 */
public class BillingOptions extends LinearLayout {
    public BillingOptions(Context context) {
        super(context);
    }

    public enum BillingChannel {
        CREDIT_CARD,
        KLARNA,
        GOOGLE_PAY,
        BOLETO,
        PIX,
        OXXO,
        PAYPAL,
        IDEAL,
        COMMERCE_LOAN,
        KLARNA_PAY_IN_FOUR,
        AFTERPAY_PAY_IN_FOUR,
        CLEARPAY_PAY_IN_FOUR,
        ADYEN_BANKING,
        VENMO,
        ACH_BANK_TRANSFER,
        Cashapp
    }
}
