/*
 * Shows a confirmation dialog on the cart activity after a billing error. When the user answers
 * with result code 1, it asks the cart service fragment to switch to the billing channel captured
 * at construction, passing along the captured retry flag. The constructor stores the fragment,
 * channel and flag. accept runs later with the activity, and the anonymous listener reads those
 * stored values back when the dialog reports its result.
 */
package com.dorrenia.wish.activity.cart;

import android.os.Bundle;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.cart.billing.BillingOptions;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class BillingErrorConfirmation implements BaseFragment.ActivityCallback<CartActivity> {
    final CartServiceFragment cartServiceFragment;
    final BillingOptions.BillingChannel val$billingChannel;
    final boolean val$retry;

    BillingErrorConfirmation(CartServiceFragment cartServiceFragment, BillingOptions.BillingChannel billingChannel, boolean retry) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$billingChannel = billingChannel;
        this.val$retry = retry;
    }

    @Override
    public void accept(CartActivity activity) {
        activity.startDialog(MultiButtonDialogFragment.createConfirmationDialog(activity.getString(R.string.profile_service_fragment_title), activity.getString(R.string.billing_error_confirmation_get_string)), new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(BaseDialogFragment dialog, int resultCode, Bundle resultData) {
                // Only result code 1 triggers the switch; any other code, and a plain dismissal,
                // leave the billing channel unchanged.
                if (resultCode == 1) {
                    CartServiceFragment.switchBillingChannel(BillingErrorConfirmation.this.cartServiceFragment, BillingErrorConfirmation.this.val$billingChannel, BillingErrorConfirmation.this.val$retry);
                }
            }

            @Override
            public void onDismissed(BaseDialogFragment dialog) {
            }
        });
    }
}
