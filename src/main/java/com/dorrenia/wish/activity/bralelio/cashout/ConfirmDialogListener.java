/*
 * Receives the confirm dialog's button result and its dismissal. The two action codes are the ids
 * buildConfirmDialog gives the confirm and cancel buttons, and other result codes are ignored.
 * Confirm logs the click and asks the fragment to send the cash-out with the option and account id
 * captured when the dialog opened. Cancel dismisses the dialog, and onDismissed logs the close
 * click.
 */
package com.dorrenia.wish.activity.bralelio.cashout;

import app.cashout.model.CashoutOption;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class ConfirmDialogListener implements BaseDialogFragment.ResultListener {
    static final int ACTION_CONFIRM_CASHOUT = 0;
    static final int ACTION_CANCEL = 1;
    final BraleLioCashOutFragment cashOutFragment;
    final CashoutOption option;
    final String accountId;
    /**
     * The dialog this listener was built for; cancel dismisses this reference rather than the
     * dialogFragment argument.
     */
    final BaseDialogFragment dialog;

    ConfirmDialogListener(BraleLioCashOutFragment cashOutFragment,
                          BaseDialogFragment dialog,
                          CashoutOption option,
                          String accountId) {
        this.cashOutFragment = cashOutFragment;
        this.dialog = dialog;
        this.option = option;
        this.accountId = accountId;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialogFragment, int resultCode, @NonNull Bundle result) {
        if (resultCode == ACTION_CANCEL) {
            dialog.dismissFromUser();
        } else if (resultCode == ACTION_CONFIRM_CASHOUT) {
            cashOutFragment.logImpression(cashOutFragment.getCashOutInfo().getConfirmModalEventInfo() == null ? null :
                    cashOutFragment.getCashOutInfo().getConfirmModalEventInfo().getButtonConfirmClickEvent());
            cashOutFragment.requestCashOut(option, accountId);
        }
    }

    @Override
    public void onDismissed(BaseDialogFragment dialogFragment) {
        cashOutFragment.logImpression(cashOutFragment.getCashOutInfo().getConfirmModalEventInfo() == null ? null :
                cashOutFragment.getCashOutInfo().getConfirmModalEventInfo().getButtonCloseClickEvent());
    }
}
