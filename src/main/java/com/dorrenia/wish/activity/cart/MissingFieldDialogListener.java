/*
 * Handles the result of a dialog that collects a missing identity value during order placement.
 * onResult reads the entered value and its key from the bundle, maps the key to a document type,
 * and submits both through the cart service fragment. On success, the order is retried through
 * placeOrderWithSource. On failure, the missing-field error is shown again with the same handler,
 * callbacks and order result, so the user can correct the value and resubmit.
 */
package com.dorrenia.wish.activity.cart;

import app.identity.DocumentType;
import app.payments.stripe.PlaceOrderHandler;
import app.payments.stripe.PlaceOrderHandler.ErrorCallback;
import app.payments.stripe.PlaceOrderHandler.OrderResult;
import app.payments.stripe.PlaceOrderHandler.SuccessCallback;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class MissingFieldDialogListener implements BaseDialogFragment.ResultListener {
    final CartServiceFragment cartServiceFragment;
    final ErrorCallback val$errorCallback;
    final PlaceOrderHandler val$orderHandler;
    final OrderResult val$orderResult;
    final SuccessCallback val$successCallback;

    MissingFieldDialogListener(CartServiceFragment cartServiceFragment, PlaceOrderHandler placeOrderHandler, SuccessCallback successCallback, ErrorCallback errorCallback, OrderResult orderResult) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$orderHandler = placeOrderHandler;
        this.val$successCallback = successCallback;
        this.val$errorCallback = errorCallback;
        this.val$orderResult = orderResult;
    }

    /**
     * The retry reuses the original success and error callbacks, so the outcome reaches the same
     * place as the first attempt.
     */
    private static void retryPlaceOrder(PlaceOrderHandler placeOrderHandler, SuccessCallback successCallback, ErrorCallback errorCallback) {
        placeOrderHandler.placeOrderWithSource(successCallback, errorCallback, 1);
    }

    private void onMissingFieldError(SuccessCallback successCallback, ErrorCallback errorCallback, PlaceOrderHandler placeOrderHandler, OrderResult orderResult, String errorMessage) {
        CartServiceFragment.showMissingFieldError(this.cartServiceFragment, successCallback, errorCallback, placeOrderHandler, orderResult, errorMessage);
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle resultData) {
        // A missing value becomes an empty string rather than null.
        String identityNumber = resultData.getString("missing_field_value", "");
        DocumentType documentType = DocumentType.CPF;
        // Only the key pccc selects PCCC; any other key keeps CPF, including the default
        // identity_number used when the key is absent.
        if ("pccc".equals(resultData.getString("missing_field_key", "identity_number"))) {
            documentType = DocumentType.PCCC;
        }
        // Fields are copied into locals so that the two lambdas below capture these values.
        CartServiceFragment cartServiceFragment = this.cartServiceFragment;
        PlaceOrderHandler placeOrderHandler = this.val$orderHandler;
        SuccessCallback successCallback = this.val$successCallback;
        ErrorCallback errorCallback = this.val$errorCallback;
        OrderResult orderResult = this.val$orderResult;
        // The document type is sent in its toString form; the error lambda passes the returned
        // message to showMissingFieldError, which reopens the prompt.
        cartServiceFragment.submitMissingField(identityNumber, documentType.toString(), () -> retryPlaceOrder(placeOrderHandler, successCallback, errorCallback), errorMessage -> onMissingFieldError(successCallback, errorCallback, placeOrderHandler, orderResult, errorMessage));
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialog) {
    }
}
