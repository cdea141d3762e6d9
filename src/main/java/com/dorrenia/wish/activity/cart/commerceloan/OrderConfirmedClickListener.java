/*
 * Opens the order confirmation screen when the success sheet's backdrop is tapped, using the order
 * id, transaction id and payment processor that CheckoutCallback holds.
 */
package com.dorrenia.wish.activity.cart.commerceloan;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedActivity;

class OrderConfirmedClickListener implements View.OnClickListener {
    final CartActivity cartActivity;
    final CheckoutCallback checkoutCallback;

    OrderConfirmedClickListener(CheckoutCallback checkoutCallback, CartActivity cartActivity) {
        this.checkoutCallback = checkoutCallback;
        this.cartActivity = cartActivity;
    }

    @Override
    public void onClick(@NonNull View v) {
        Intent intent =
                OrderConfirmedActivity.createIntent(cartActivity,
                        checkoutCallback.orderId, checkoutCallback.transactionId, "",
                        checkoutCallback.fragment.getCartContext().getPaymentProcessor());
        // Started without a result listener, so unlike the no-title path in CheckoutCallback, no
        // ActivityResultHandler runs when this screen returns.
        cartActivity.startActivity(intent);
    }
}
