/*
 * Sends signup details through a profile update service and reports the outcome to the signup
 * flow. The service is made in initializeServices and cancelled in releaseServices, so signUp
 * needs initializeServices to have run. On success it calls onProfileUpdated on the UI fragment
 * found by the main content tag. On an HTTP error it shows an error dialog on the activity.
 */
package com.dorrenia.wish.activity.signup.redesign;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.api.service.standalone.ProfileUpdateService;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

import app.api.request.ApiServiceBase;
import signup.SignupInfo;

public class SignupFlowServiceFragment extends ServiceFragment<SignupFlowActivity> {
    private ProfileUpdateService service;

    @Override
    protected void initializeServices() {
        super.initializeServices();
        service = new ProfileUpdateService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        service.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void signUp(String email, String password, int birthdayMonth, int birthdayDay, int birthdayYear, boolean shouldSubscribe, @NonNull SignupInfo signupInfo) {
        // The fixed true and the two nulls are passed through as they stand. The birthday parts go
        // in the order month, day, year.
        service.updateProfile(email, password, birthdayMonth, birthdayDay, birthdayYear, shouldSubscribe, true, null, signupInfo, null, new ApiServiceBase.VoidCallback() {
                    @Override
                    public void run() {
                        SignupFlowServiceFragment.this.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, SignupFlowFragment>() {
                                    @Override
                                    public void accept(@NonNull BaseActivity activity, @NonNull SignupFlowFragment uiFragment) {
                                        // This runs on the UI fragment looked up by tag when the
                                        // response arrives.
                                        uiFragment.onProfileUpdated();
                                    }
                                }, "FragmentTagMainContent");
                    }
                },
                new ApiServiceBase.ErrorCallback() {
                    private static void showErrorDialog(String message, SignupFlowActivity activity) {
                        // A null server message falls back to the generic account error text, so
                        // the dialog is not left without text.
                        if (message == null) {
                            message = activity.getString(R.string.update_profile_account_error);
                        }
                        activity.startDialog(MultiButtonDialogFragment.createErrorDialog(message));
                    }

                    @Override
                    public void onHttpError(String message, int errorCode) {
                        SignupFlowServiceFragment.this.runWithActivity(activity -> showErrorDialog(message, (SignupFlowActivity) activity));
                    }
                });
    }

    public void signUpSimple(String email, String password, boolean shouldSubscribe, @NonNull SignupInfo signupInfo) {
        // Passes -1 for birthday month, day and year alike, and otherwise behaves as signUp.
        signUp(email, password, -1, -1, -1, shouldSubscribe, signupInfo);
    }
}
