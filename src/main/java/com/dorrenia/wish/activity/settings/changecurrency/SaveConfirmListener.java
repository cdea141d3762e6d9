/*
 * Listener for the save confirmation: button id 3 calls changeCurrency with the action's stored
 * code and saved set to false; any other id, and any dismissal, is ignored.
 */
package com.dorrenia.wish.activity.settings.changecurrency;

import android.os.Bundle;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class SaveConfirmListener implements BaseDialogFragment.ResultListener {

    final ConfirmSaveAction action;

    SaveConfirmListener(ConfirmSaveAction action) {
        this.action = action;
    }

    @Override
    public void onResult(BaseDialogFragment dialog, int which, Bundle params) {
        // 3 is the id of the save button
        if (which == 3) {
            action.serviceFragment.changeCurrency(action.currencyCode, false);
        }
    }

    @Override
    public void onDismissed(BaseDialogFragment dialog) {

    }
}
