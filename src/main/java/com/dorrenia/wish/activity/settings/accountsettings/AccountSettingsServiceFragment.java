/*
 * Owns the confirmation dialogs and the log-out step for the account settings page. confirmLogOut
 * and confirmDeleteAccount schedule a dialog through pushFragment. Its result goes to
 * LogOutConfirmListener or DeleteAccountConfirmListener, and both of these call logOut on
 * confirmation. logOut clears stored SMS numbers, shows loading and asks the authentication
 * service to log out, and LogOutCallback then finishes the flow on the activity.
 */
package com.dorrenia.wish.activity.settings.accountsettings;

import app.device.LoginPreferences;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import java.util.ArrayList;

public class AccountSettingsServiceFragment extends ServiceFragment<AccountSettingsActivity> {
    /**
     * Item id given to the log-out button; LogOutConfirmListener compares the dialog's result code
     * with this value.
     */
    static int logOutItemId = 1;

    void logOut(boolean allDevices) {
        // The flag becomes performLogOut's clearTokens argument; the work runs once pushFragment
        // supplies the activity.
        pushFragment((activity) -> performLogOut(allDevices, activity));
    }

    private void showDeleteAccountDialog(@NonNull AccountSettingsActivity activity) {
        MultiButtonDialogFragment dialogFragment = MultiButtonDialogFragment.create(
                activity.getString(R.string.profile_service_fragment_title),
                activity.getString(R.string.account_settings_service_fragment_get_string),
                activity.getString(R.string.account_settings_service_fragment_get_string_2),
                activity.getString(R.string.account_settings_service_fragment_get_string_3)
        );
        // The dialog's outcome goes to DeleteAccountConfirmListener, which treats result code 1 as
        // confirmation.
        activity.showDialogForResult(dialogFragment, new DeleteAccountConfirmListener(this));
    }

    private void showLogOutDialog(AccountSettingsActivity activity) {
        ArrayList<MultiButtonItem> itemList = new ArrayList<>();
        itemList.add(new MultiButtonItem(
                AccountSettingsServiceFragment.logOutItemId,
                activity.getString(R.string.account_settings_service_fragment_get_string_4),
                R.color.background_resource,
                R.drawable.manage_payments_view_drawable,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT
        ));
        // A one-item dialog made with the builder, unlike the delete dialog's create call; its
        // result goes to LogOutConfirmListener.
        activity.showDialogForResult(new MultiButtonDialogFragment.Builder<>()
                .setTitle(activity.getString(R.string.account_settings_service_fragment_title))
                .setItems(itemList)
                .build(), new LogOutConfirmListener(this));
    }

    /**
     * Stored SMS numbers are cleared, then the log-out clears the session and the stored login.
     * The log-out is local (the tree has no server log-out request), so clearTokens changes nothing.
     */
    private void performLogOut(boolean clearTokens, @NonNull AccountSettingsActivity activity) {
        LoginPreferences.remove("marketing_sms_phone");
        LoginPreferences.remove("user_sms_phone_number");
        activity.showLoading();
        // The completion lambda creates a LogOutCallback and calls its onSuccess, which schedules
        // the hide-loading and session reset on the activity.
        getAuthenticationService().logout(activity, () -> new LogOutCallback(this).onSuccess());
    }

    public void confirmDeleteAccount() {
        pushFragment(this::showDeleteAccountDialog);
    }

    public void confirmLogOut() {
        pushFragment(this::showLogOutDialog);
    }
}
