/*
 * Runs the email-change request for ChangeEmailFragment. It shows a spinner, gets the Codec
 * service from the service provider, and sends the new email and password with a success callback
 * and an error callback. Both callbacks hide the spinner, then report to the main content
 * fragment. An error with a message goes to the form; an error without one shows a generic error
 * dialog instead.
 */
package com.dorrenia.wish.activity.settings.changeemail;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;
import com.dorrenia.wish.R;
import com.dorrenia.wish.api.service.standalone.Codec;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

public class ChangeEmailServiceFragment extends ServiceFragment<ChangeEmailActivity> {

    public void changeEmail(@NonNull String newEmail, @NonNull String password) {
        pushFragment(new BaseFragment.ActivityCallback<ChangeEmailActivity>() {
            @Override
            public void accept(ChangeEmailActivity activity) {
                activity.showLoadingSpinner();
            }
        });

        // Codec is looked up from the service provider on each call rather than held in a field.
        final Codec codecService = getServiceProvider().get(Codec.class);

        codecService.requestEmailChange(newEmail, password, createSuccessListener(), createErrorListener());
    }

    protected ApiServiceBase.ErrorCallback createErrorListener() {
        return new ApiServiceBase.ErrorCallback() {
            @Override
            public void onHttpError(String message, int code) {
                runWithMainContentFragment(new BaseFragment.UiFragmentCallback<BaseActivity, ChangeEmailFragment>() {
                    @Override
                    public void accept(BaseActivity activity, ChangeEmailFragment fragment) {
                        activity.hideLoadingSpinner();

                        // TextUtils.isEmpty treats null and "" alike, so either kind of message
                        // falls through to the generic dialog and the form's fields stay
                        // untouched.
                        if (!TextUtils.isEmpty(message)) {
                            fragment.onEmailChangeError(message, code);
                        } else {
                            MultiButtonDialogFragment dialog = MultiButtonDialogFragment.createErrorDialog(getString(R.string.dialog));
                            activity.showDialogFragment(dialog);
                        }
                    }
                });
            }
        };
    }

    protected Codec.SuccessCallback createSuccessListener() {
        return new Codec.SuccessCallback() {
            @Override
            public void onSuccess(String newEmail) {
                runWithMainContentFragment(new BaseFragment.UiFragmentCallback<ChangeEmailActivity, ChangeEmailFragment>() {
                    @Override
                    public void accept(ChangeEmailActivity activity, ChangeEmailFragment fragment) {
                        activity.hideLoadingSpinner();
                        // newEmail comes from the success callback's argument, not from the value
                        // that was submitted.
                        fragment.onEmailChanged(newEmail);
                    }
                });
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
