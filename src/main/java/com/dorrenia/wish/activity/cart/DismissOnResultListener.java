/*
 * Dialog listener that closes the dialog through dismissFromUser when it reports result code 1001
 * and ignores every other result.
 */
package com.dorrenia.wish.activity.cart;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class DismissOnResultListener implements BaseDialogFragment.ResultListener {
    final CartServiceFragment cartServiceFragment;

    DismissOnResultListener(CartServiceFragment cartServiceFragment) {
        this.cartServiceFragment = cartServiceFragment;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle resultData) {
        // Any code other than 1001 leaves the dialog open, and a dismissal needs no extra
        // handling.
        if (resultCode == 1001) {
            dialog.dismissFromUser();
        }
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialog) {
    }
}
