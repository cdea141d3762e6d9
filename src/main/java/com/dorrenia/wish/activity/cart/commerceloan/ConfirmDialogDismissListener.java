/*
 * Finishes the cart when its success sheet is dismissed, returning RESULT_OK with the reload flag
 * set to true for the caller.
 */
package com.dorrenia.wish.activity.cart.commerceloan;

import pickup.SnackbarBottomSheet;

import android.app.Activity;
import android.content.Intent;

import com.dorrenia.wish.activity.cart.CartActivity;

class ConfirmDialogDismissListener implements SnackbarBottomSheet.OnDismissListener {
    final CartActivity cartActivity;
    final CheckoutCallback checkoutCallback;

    ConfirmDialogDismissListener(CheckoutCallback checkoutCallback, CartActivity cartActivity) {
        this.checkoutCallback = checkoutCallback;
        this.cartActivity = cartActivity;
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent();
        intent.putExtra("ExtraRequiresReload", true);

        cartActivity.setResult(Activity.RESULT_OK, intent);
        cartActivity.finishActivity();
        // Clears the fragment's stored sheet so its onDestroy does not dismiss it a second time.
        CommerceLoanCartServiceFragment.setConfirmDialog(this.checkoutCallback.fragment, null);
    }
}
