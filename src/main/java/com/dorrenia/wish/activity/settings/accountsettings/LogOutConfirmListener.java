/*
 * Handles the log-out dialog's outcome. When the result code equals the log-out item's id, it
 * sends a log-out impression event and calls logOut(false) on the service fragment; a dismissal
 * does nothing.
 */
package com.dorrenia.wish.activity.settings.accountsettings;

import analytics.EventLogger;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.BaseDialogFragment;

class LogOutConfirmListener implements BaseDialogFragment.ResultListener {
    final AccountSettingsServiceFragment serviceFragment;

    LogOutConfirmListener(AccountSettingsServiceFragment serviceFragment) {
        this.serviceFragment = serviceFragment;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialogFragment, int resultCode, Bundle resultData) {
        // Any other result code is ignored.
        if (resultCode == AccountSettingsServiceFragment.logOutItemId) {
            EventLogger.TrackingEvent.IMPRESSION_LOG_OUT_BY_USER.send();
            serviceFragment.logOut(false);
        }
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {
    }
}
