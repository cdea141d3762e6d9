/*
 * Asks the user for a card CVV and then places the order with a token through the captured order
 * handler. accept shows a CVV dialog built from the fragment's cart context. Its listener pulls
 * the CVV from the result bundle and forwards it, together with the success and error callbacks
 * captured at construction, to placeOrderWithToken.
 */
package com.dorrenia.wish.activity.cart;

import android.os.Bundle;

import app.payments.stripe.PlaceOrderHandler;
import app.payments.stripe.PlaceOrderHandler.ErrorCallback;
import app.payments.stripe.PlaceOrderHandler.SuccessCallback;

import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.cvv.CVVConfirmationDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class CvvConfirmation implements BaseFragment.ActivityCallback<CartActivity> {
    final CartServiceFragment cartServiceFragment;
    final ErrorCallback val$errorCallback;
    final PlaceOrderHandler val$orderHandler;
    final SuccessCallback val$successCallback;

    CvvConfirmation(CartServiceFragment cartServiceFragment, PlaceOrderHandler placeOrderHandler, SuccessCallback successCallback, ErrorCallback errorCallback) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$orderHandler = placeOrderHandler;
        this.val$successCallback = successCallback;
        this.val$errorCallback = errorCallback;
    }

    @Override
    public void accept(CartActivity activity) {
        activity.startDialog(CVVConfirmationDialogFragment.newInstance(this.cartServiceFragment.cartContext), new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(BaseDialogFragment dialog, int resultCode, Bundle resultData) {
                // The order is placed for any result code as long as a bundle came back; a null
                // bundle or a plain dismissal places no order.
                if (resultData != null) {
                    // The value is read under the key ResultCVV; if the key is absent, getString
                    // yields null, and that null is what gets passed on.
                    String cvv = resultData.getString("ResultCVV");
                    CvvConfirmation.this.val$orderHandler.placeOrderWithToken(CvvConfirmation.this.val$successCallback, CvvConfirmation.this.val$errorCallback, cvv);
                }
            }

            @Override
            public void onDismissed(BaseDialogFragment dialog) {
            }
        });
    }
}
