/*
 * Failure path of wishlist creation: the API error message is shown through the service fragment
 * that the dialog listener's action holds.
 */
package com.dorrenia.wish.activity.cart;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;

class WishlistCreateFailureListener implements ApiServiceBase.FailureCallback {
    @NonNull
    final CreateWishlistDialogListener dialogListener;

    WishlistCreateFailureListener(@NonNull CreateWishlistDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onFailure(String message) {
        this.dialogListener.action.fragment.showErrorMessage(message);
    }
}
