/*
 * Runs the password reset request for the forgot-password screen and turns its outcome into
 * dialogs on the host activity. requestPasswordReset shows the loading spinner and passes the
 * email to PasswordResetService; on success it hides the spinner and shows an info dialog whose
 * confirm or dismiss both finish the screen, and on an HTTP error it hides the spinner and shows
 * an error dialog while the screen stays open. The service is created in initializeServices and
 * its requests are cancelled in releaseServices, so requestPasswordReset must be called between
 * the two.
 */
package com.dorrenia.wish.activity.login.forgotpassword;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.api.request.ApiServiceBase;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.service.standalone.PasswordResetService;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;

public class ForgotPasswordServiceFragment extends ServiceFragment<ForgotPasswordActivity> {
    /**
     * Null until initializeServices runs; every request made from this fragment goes through this
     * one instance.
     */
    private PasswordResetService passwordResetService;

    @Override
    protected void initializeServices() {
        super.initializeServices();
        passwordResetService = new PasswordResetService();
    }

    @Override
    protected void releaseServices() {
        super.releaseServices();
        // Cancels whatever requests this service still has pending when the fragment releases its
        // services.
        passwordResetService.cancelAllRequests();
    }

    public void requestPasswordReset(@NonNull final String email) {
        // Every UI step in this method reaches the activity through withActivity, never through a
        // stored reference.
        withActivity(new BaseFragment.ActivityCallback<ForgotPasswordActivity>() {
            @Override
            public void accept(ForgotPasswordActivity activity) {
                activity.showLoadingSpinner();
            }
        });
        // The spinner is shown before the request starts, and each callback below hides it before
        // showing its dialog.
        passwordResetService.requestService(email, new PasswordResetService.SuccessCallback() {
            @Override
            public void onSuccess(@NonNull final String successMessage) {
                withActivity(new BaseFragment.ActivityCallback<ForgotPasswordActivity>() {
                    @Override
                    public void accept(@NonNull final ForgotPasswordActivity activity) {
                        activity.hideLoadingSpinner();
                        // Confirming and dismissing both call finishScreen, so the screen closes
                        // whichever way the dialog ends; resultCode is not checked.
                        activity.showDialogWithListener(
                                MultiButtonDialogFragment.createInfoDialog(activity.getString(R.string.forgot_password_service_fragment_get_string),
                                        successMessage), new BaseDialogFragment.ResultListener() {
                                    @Override
                                    public void onResult(@NonNull BaseDialogFragment fragment, int resultCode, Bundle requestCode) {
                                        withActivity(new BaseFragment.ActivityCallback<ForgotPasswordActivity>() {
                                            @Override
                                            public void accept(@NonNull ForgotPasswordActivity activity) {
                                                activity.finishScreen();
                                            }
                                        });
                                    }

                                    @Override
                                    public void onDismissed(@NonNull BaseDialogFragment fragment) {
                                        withActivity(new BaseFragment.ActivityCallback<ForgotPasswordActivity>() {
                                            @Override
                                            public void accept(@NonNull ForgotPasswordActivity activity) {
                                                activity.finishScreen();
                                            }
                                        });
                                    }
                                });
                    }
                });
            }
        }, new ApiServiceBase.ErrorCallback() {
            @Override
            public void onHttpError(@NonNull final String errorMessage, int httpStatusCode) {
                withActivity(new BaseFragment.ActivityCallback<ForgotPasswordActivity>() {
                    @Override
                    public void accept(@NonNull ForgotPasswordActivity baseActivity) {
                        // When the error callback delivers no message, a generic string resource
                        // is shown instead.
                        String message = errorMessage;
                        if (message == null) {
                            message = baseActivity.getString(R.string.message);
                        }
                        baseActivity.hideLoadingSpinner();
                        // Unlike the success path there is no finishScreen, so the form stays open
                        // for another attempt.
                        baseActivity.showDialog(MultiButtonDialogFragment.createErrorDialog(message));
                    }
                });
            }
        });
    }

    /**
     * Only delegates to the superclass; service setup happens in initializeServices.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
