/*
 * Reacts to a dialog result during checkout: code 0 launches card verification for the default
 * card, and code 1 sends the user back to the billing view. Before starting the verification
 * activity, it registers an activity-result callback on the cart service fragment. The result that
 * later comes back is then routed through handleCardVerifyResult and parsed into a scan handler
 * bound to that same fragment.
 */
package com.dorrenia.wish.activity.cart;

import android.content.Intent;
import android.os.Bundle;

import app.cart.bouncer.BouncerCardScanHandler;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishCreditCardInfo;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.getbouncer.cardverify.ui.network.CardVerifyActivity;

class CardVerifyListener implements BaseDialogFragment.ResultListener {
    final CartActivity val$cartActivity;
    final CartServiceFragment val$cartServiceFragment;

    CardVerifyListener(CartServiceFragment cartServiceFragment, CartActivity cartActivity) {
        this.val$cartServiceFragment = cartServiceFragment;
        this.val$cartActivity = cartActivity;
    }

    private void handleCardVerifyResult(BaseActivity activity, int requestCode, int resultCode, Intent result) {
        // Activity results whose request code is not a verification request are ignored here.
        if (CardVerifyActivity.isVerifyResult(requestCode)) {
            CardVerifyActivity.parseVerifyResult(resultCode, result, new BouncerCardScanHandler(this.val$cartServiceFragment));
        }
    }

    @Override
    public void onResult(BaseDialogFragment dialog, int resultCode, Bundle resultData) {
        if (resultCode == 0) {
            // The card is the default one for the cart's current payment processor; only its first
            // six and last four digits are handed to the verification screen.
            WishCreditCardInfo info = this.val$cartServiceFragment.cartContext.getUserBillingInfo().getDefaultCreditCardInfo(this.val$cartServiceFragment.cartContext.getPaymentProcessor());
            // The callback is registered before the activity starts, so it is already in place
            // when the verification result is delivered.
            this.val$cartServiceFragment.setActivityResultCallback((activity, requestCode, activityResultCode, result) -> handleCardVerifyResult(activity, requestCode, activityResultCode, result));
            CardVerifyActivity.start(this.val$cartActivity, this.val$cartServiceFragment.getString(R.string.card_verify_listener_get_string), info.getFirstSixDigits(), info.getLastFourDigits());
        } else if (resultCode == 1) {
            // Code 1 reopens the billing view with false as its flag; any other code, or a
            // dismissal, does nothing.
            this.val$cartServiceFragment.showBillingView(false);
        }
    }

    @Override
    public void onDismissed(BaseDialogFragment dialog) {
    }
}
