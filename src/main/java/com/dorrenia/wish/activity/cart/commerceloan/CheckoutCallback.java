/*
 * Runs once the loan is repaid, on the cart activity: it logs the checkout click and the
 * purchase-complete impression, then either opens the order confirmation screen or shows a success
 * sheet. The sheet is stored on the service fragment, whose onDestroy dismisses it.
 * ConfirmDialogDismissListener finishes the cart and clears the sheet, and
 * OrderConfirmedClickListener opens the confirmation screen when the sheet's backdrop is tapped.
 */
package com.dorrenia.wish.activity.cart.commerceloan;

import analytics.EventLogger;

import pickup.SnackbarBottomSheet;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.ppcx.orderconfirmed.OrderConfirmedActivity;

class CheckoutCallback implements BaseFragment.ActivityCallback<CartActivity> {
    final CommerceLoanCartServiceFragment fragment;
    final String orderId;
    final String transactionId;

    CheckoutCallback(CommerceLoanCartServiceFragment fragment,
                     String orderId,
                     String transactionId) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.transactionId = transactionId;
    }

    @Override
    public void accept(@NonNull CartActivity activity) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_MOBILE_REPAY_LOAN_CHECKOUT_BUTTON);
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_PURCHASE_COMPLETE_PAGE);

        // The cast holds only for a CommerceLoanCartActivity; the title is the
        // "ArgSuccessSheetTitle" intent extra, null when the caller didn't set it.
        String successSheetTitle =
                ((CommerceLoanCartActivity) activity).getSuccessSheetTitle();
        if (successSheetTitle == null) {
            // Without a title the confirmation screen opens for a result, and
            // ActivityResultHandler finishes the cart when it returns.
            activity.startActivityForResult(OrderConfirmedActivity.createIntent(activity, orderId, transactionId, "",
                            this.fragment.getCartContext().getPaymentProcessor()),
                    activity.registerResultListener(new ActivityResultHandler(this, activity)));

            return;
        }

        CommerceLoanCartServiceFragment.setConfirmDialog(this.fragment, SnackbarBottomSheet.create(activity)
                .setTitle(successSheetTitle)
                .setMessage(fragment.getString(R.string.checkout_callback_message))
                .setMessageColor(fragment.getResources().getColor(R.color.cart_item_added_style_text_color))
                .autoDismiss()
                .setOnDismissListener(new ConfirmDialogDismissListener(this, activity))
                .setOnBackdropClickListener(new OrderConfirmedClickListener(this, activity)));
        CommerceLoanCartServiceFragment.getConfirmDialog(this.fragment).show();
    }
}
