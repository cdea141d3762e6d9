/*
 * Finishes a log-out on the activity, with both outcomes scheduled through the service fragment's
 * pushFragment. Success hides loading, resets the session and logs a session resume. Failure hides
 * loading and shows the error text in a message dialog.
 */
package com.dorrenia.wish.activity.settings.accountsettings;

import analytics.amplitude.EventLogger;

import androidx.annotation.NonNull;

import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;

import provider.LoginFlow;

class LogOutCallback implements LoginFlow.Callback {
    final AccountSettingsServiceFragment serviceFragment;

    LogOutCallback(AccountSettingsServiceFragment serviceFragment) {
        this.serviceFragment = serviceFragment;
    }

    private static void showError(String error, @NonNull AccountSettingsActivity activity) {
        // performLogOut showed the loading indicator, so it is hidden before the error dialog
        // appears.
        activity.hideLoading();
        activity.showDialog(MultiButtonDialogFragment.createWithMessage(error));
    }

    /**
     * The loading indicator is hidden first, then the session is reset (the landing screen opens)
     * and a session resume is logged.
     */
    private static void finishLogOut(@NonNull AccountSettingsActivity activity) {
        activity.hideLoading();
        activity.resetSession();
        EventLogger.INSTANCE.logSessionResume();
    }

    @Override
    public void onSuccess() {
        serviceFragment.pushFragment(LogOutCallback::finishLogOut);
    }

    @Override
    public void onFailure(String error) {
        // The error string is captured here and shown once pushFragment supplies the activity.
        serviceFragment.pushFragment((activity) -> showError(error, activity));
    }
}
