/*
 * Resolves the out-of-stock prompt shown at checkout. Result code 0 checks out with the
 * out-of-stock items using the flag pair false, true and logs a remove-and-checkout click. Code 1
 * uses the opposite pair, true, false, and logs a save-to-wishlist click. Other codes and
 * dismissals do nothing.
 */
package com.dorrenia.wish.activity.cart;

import analytics.EventLogger.TrackingEvent;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.payments.CartOutOfStockCheckoutSpec;
import com.dorrenia.wish.dialog.BaseDialogFragment;

import java.util.HashMap;

class OutOfStockCheckoutListener implements BaseDialogFragment.ResultListener {
    final CartServiceFragment cartServiceFragment;
    final HashMap val$extraInfo;
    final CartOutOfStockCheckoutSpec val$spec;

    OutOfStockCheckoutListener(CartServiceFragment cartServiceFragment, CartOutOfStockCheckoutSpec cartOutOfStockCheckoutSpec, HashMap extraInfo) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$spec = cartOutOfStockCheckoutSpec;
        this.val$extraInfo = extraInfo;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle resultData) {
        if (resultCode == 0) {
            // The checkout call is made before the tracking event is sent, in both branches.
            CartServiceFragment.checkoutWithOutOfStockItems(this.cartServiceFragment, this.val$spec, false, true);
            TrackingEvent.CLICK_REMOVE_AND_CHECKOUT.sendWithExtras(this.val$extraInfo);
        } else if (resultCode == 1) {
            // The only difference from code 0 is the swapped order of the two boolean flags passed
            // to checkoutWithOutOfStockItems.
            CartServiceFragment.checkoutWithOutOfStockItems(this.cartServiceFragment, this.val$spec, true, false);
            TrackingEvent.CLICK_SAVE_TO_WISH_LIST.sendWithExtras(this.val$extraInfo);
        }
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialog) {
    }
}
