/*
 * Passes the email verification dialog's outcome to the fragment. extractResult turns the result
 * code and bundle into a SuccessResult, and onEmailVerified treats a null one as a failure.
 * Dismissal does nothing.
 */
package com.dorrenia.wish.activity.bralelio.cashout;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class EmailVerificationListener implements BaseDialogFragment.ResultListener {
    final BraleLioCashOutFragment cashOutFragment;

    EmailVerificationListener(BraleLioCashOutFragment cashOutFragment) {
        this.cashOutFragment = cashOutFragment;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialogFragment, int resultCode, @NonNull Bundle result) {
        BraleLioEmailVerificationDialogFragment.SuccessResult successResult =
                BraleLioEmailVerificationDialogFragment.extractResult(resultCode, result);
        cashOutFragment.onEmailVerified(successResult);
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {

    }
}
