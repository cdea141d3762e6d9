/*
 * Handles the delete-account dialog's outcome. Result code 1 logs a confirm event and calls
 * logOut(true) on the service fragment, and any other code does nothing. A dismissal logs the no
 * event.
 */
package com.dorrenia.wish.activity.settings.accountsettings;

import analytics.EventLogger;

import android.os.Bundle;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class DeleteAccountConfirmListener implements BaseDialogFragment.ResultListener {
    final AccountSettingsServiceFragment serviceFragment;

    DeleteAccountConfirmListener(AccountSettingsServiceFragment serviceFragment) {
        this.serviceFragment = serviceFragment;
    }

    @Override
    public void onResult(BaseDialogFragment dialogFragment, int resultCode, Bundle resultData) {
        if (resultCode == 1) {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_DELETE_ACCOUNT_CONFIRM_YES);
            // Passing true reaches performLogOut as its clearTokens argument.
            serviceFragment.logOut(true);
        }
    }

    @Override
    public void onDismissed(BaseDialogFragment dialogFragment) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_SETTINGS_DELETE_ACCOUNT_CONFIRM_NO);
    }
}
