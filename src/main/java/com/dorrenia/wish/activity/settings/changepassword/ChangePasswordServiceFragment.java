package com.dorrenia.wish.activity.settings.changepassword;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.service.standalone.ChangePasswordService;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

/**
 * Sends the password change and reports back to ChangePasswordFragment: success empties the form;
 * a wrong current password (code 12, as on the email screen) marks the old password field, another
 * server message the new password field, and no message at all shows a generic error dialog.
 */
public class ChangePasswordServiceFragment extends ServiceFragment<ChangePasswordActivity> {
    private static final int WRONG_PASSWORD_ERROR_CODE = 12;

    public void changePassword(@Nullable String oldPassword, @Nullable String newPassword) {
        showLoadingSpinner();
        getServiceProvider().get(ChangePasswordService.class).requestPasswordChange(oldPassword, newPassword,
                () -> runWithMainContentFragment((BaseActivity activity, ChangePasswordFragment fragment) -> {
                    hideLoadingSpinner();
                    fragment.resetForm();
                }),
                (message, code) -> runWithMainContentFragment((BaseActivity activity, ChangePasswordFragment fragment) -> {
                    hideLoadingSpinner();
                    if (TextUtils.isEmpty(message)) {
                        activity.showDialog(MultiButtonDialogFragment.createErrorDialog(getString(R.string.something_went_wrong)));
                    } else if (code == WRONG_PASSWORD_ERROR_CODE) {
                        fragment.showOldPasswordError(message);
                    } else {
                        fragment.showNewPasswordError(message);
                    }
                }));
    }
}
