/*
 * Ends the cart after the order confirmation screen that CheckoutCallback starts for result
 * returns. When that screen's data carries the reload flag set to true, the data goes back to the
 * cart's caller with RESULT_OK, and the cart activity finishes whether or not the flag is there.
 */
package com.dorrenia.wish.activity.cart.commerceloan;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.ui.activities.common.BaseActivity;

import app.fonts.IntentExtras;

class ActivityResultHandler implements BaseActivity.ActivityResultListener {
    final CartActivity cartActivity;
    final CheckoutCallback checkoutCallback;

    ActivityResultHandler(CheckoutCallback checkoutCallback, CartActivity cartActivity) {
        this.checkoutCallback = checkoutCallback;
        this.cartActivity = cartActivity;
    }

    @Override
    public void onActivityResult(@NonNull BaseActivity activity, int resultCode, int requestCode, Intent data) {
        if (IntentExtras.isValidIntent(data) && data.getBooleanExtra(
                "ExtraRequiresReload", false)) {
            Intent intent = new Intent();
            intent.putExtra("ExtraRequiresReload", true);
            cartActivity.setResult(Activity.RESULT_OK, data);
        }
        // Runs for any result code, a cancelled confirmation screen included.
        cartActivity.finishActivity();
    }
}
