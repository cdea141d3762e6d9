/*
 * A dialog that asks for a new email, a confirmation of it and the password, then sends an
 * email-change request. newInstance stores the spec in the fragment arguments under
 * "FixEmailPopup", and createContentView reads it back to fill the title, description and button
 * text. Editing any field clears the errors on all three fields. Submitting logs analytics, checks
 * the input locally and then calls the Codec service. On success a confirmation dialog is shown
 * through the host activity; on an HTTP error the button is re-enabled and the message appears
 * under the confirm-email field.
 */
package com.dorrenia.wish.dialog.prompt;

import analytics.EventLogger;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.settings.changeemail.ChangeEmailSuccessDialogFragment;
import com.dorrenia.wish.api.model.WishFixEmailPopupSpec;
import com.dorrenia.wish.api.service.standalone.Codec;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;
import com.dorrenia.wish.ui.view.BaseFormField;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

import crashreporting.CrashReporter;

import java.util.HashMap;
import java.util.Map;

import app.api.request.ApiServiceBase;
import app.api.request.ServiceRegistry;

import session.UserSession;

import app.fonts.FieldValues;
import app.fonts.IntentExtras;
import app.fonts.KeyboardUtil;

public class FixEmailPopupDialogFragment extends BaseDialogFragment {
    /**
     * Created in onCreate and used only by submitForm to look up the Codec service for the
     * request.
     */
    private ServiceRegistry serviceProvider;

    private TextView titleView;
    private TextView descriptionView;
    private FormTextInputLayout emailInput;
    private FormTextInputLayout confirmEmailInput;
    private FormTextInputLayout passwordInput;
    private ToggleLoadingButton submitButton;
    private ImageButton closeButton;

    public static FixEmailPopupDialogFragment newInstance(final WishFixEmailPopupSpec spec) {
        // A null spec yields no fragment, so callers must check the result before showing it.
        if (spec == null) {
            return null;
        }
        FixEmailPopupDialogFragment fragment = new FixEmailPopupDialogFragment();
        Bundle args = new Bundle();
        IntentExtras.putParcelable(args, "FixEmailPopup", spec);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceProvider = new ServiceRegistry();
    }

    @Override
    protected boolean shouldAdjustResize() {
        return true;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments or an unreadable spec close the dialog and return no view, so the view
        // fields stay null; the null checks in clearFieldErrors and submitForm rely on this.
        if ((getArguments() == null)) {
            dismissAllowingStateLoss();
            return null;
        }

        WishFixEmailPopupSpec spec = IntentExtras.getParcelable(getArguments(), "FixEmailPopup", WishFixEmailPopupSpec.class);

        if (spec == null) {
            dismissAllowingStateLoss();
            return null;
        }

        // The impression is logged only after a spec was found, so it is sent only when the dialog
        // gets content.
        EventLogger.logEventType(EventLogger.TrackingEvent.IMPRESSION_MOBILE_EMAIL_CONFIRMATION);

        View myView = inflater.inflate(R.layout.dialog_fix_email_popup, container, false);
        titleView = myView.findViewById(R.id.fix_email_title);
        descriptionView = myView.findViewById(R.id.fix_email_description);
        emailInput = myView.findViewById(R.id.fix_email_input);
        confirmEmailInput = myView.findViewById(R.id.fix_confirm_email_input);
        passwordInput = myView.findViewById(R.id.fix_password_input);
        submitButton = myView.findViewById(R.id.fix_email_submit_button);
        closeButton = myView.findViewById(R.id.fix_email_close_button);

        titleView.setText(spec.getTitle());
        descriptionView.setText(spec.getDescription());
        submitButton.setText(spec.getButtonText());
        // Each field gets its own listener, and every listener clears the errors on all three
        // fields, not just its own.
        emailInput.setOnFieldChangedListener(createFieldChangeListener());
        confirmEmailInput.setOnFieldChangedListener(createFieldChangeListener());
        passwordInput.setOnFieldChangedListener(createFieldChangeListener());

        submitButton.setOnFollowButtonClickListener(new ToggleLoadingButton.OnFollowButtonClickListener() {
            @Override
            public void onFollowButtonClick(
                    @NonNull ToggleLoadingButton toggleLoadingButton,
                    boolean shouldFollow) {
                // Only a click reported with shouldFollow true submits; a false value does
                // nothing.
                if (shouldFollow) {
                    submitForm();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                dismissAllowingStateLoss();
            }
        });

        return myView;
    }

    private void clearFieldErrors() {
        // Passing null to setErrored removes a field's error. Each field is checked because the
        // view may never have been built.
        if (emailInput != null) {
            emailInput.setErrored(null);
        }

        if (confirmEmailInput != null) {
            confirmEmailInput.setErrored(null);
        }

        if (passwordInput != null) {
            passwordInput.setErrored(null);
        }
    }

    @NonNull
    private BaseFormField.FieldChangeListener<String> createFieldChangeListener() {
        // The changed text is passed on, but onFieldChanged ignores it and only clears errors.
        return text -> onFieldChanged(text);
    }


    private void submitForm() {
        // Returns quietly if the views were never bound.
        if (emailInput == null || confirmEmailInput == null || passwordInput == null) {
            return;
        }

        final String email = FieldValues.getText(emailInput.getEditText());
        final String confirmEmail = FieldValues.getText(confirmEmailInput.getEditText());
        final String password = FieldValues.getText(passwordInput.getEditText());

        // The click is logged with the stored email and the typed one before any check, so invalid
        // and unchanged submissions are counted too.
        Map<String, String> extras = new HashMap<>();
        extras.put("original_email", UserSession.getInstance().getEmail());
        extras.put("new_email_input", email);
        EventLogger.TrackingEvent.CLICK_MOBILE_EMAIL_CONFIRMATION_UPDATE.sendWithExtras(extras);

        // Entering the current email again needs no update.
        if (TextUtils.equals(email, UserSession.getInstance().getEmail())) {
            EventLogger.TrackingEvent.CLICK_MOBILE_EMAIL_ENTER_SAME_EMAIL.send();
            dismissAllowingStateLoss();
            return;
        }

        // An empty stored email for a user flagged with a bounced email is recorded as a non-fatal
        // exception; submission still continues.
        if (TextUtils.isEmpty(UserSession.getInstance().getEmail())) {
            if (UserSession.getInstance().hasBouncedEmail()) {
                CrashReporter.INSTANCE.recordException(new IllegalStateException(
                        "ProfileDataCenter.getInstance().getEmail() returns empty/null email for a user with bounced email."));
            }
        }


        // Validation runs after the same-email check, so an unchanged email closes the dialog even
        // if the confirm and password fields are blank.
        if (!this.validateInputs(email, confirmEmail, password)) {
            return;
        }

        KeyboardUtil.hideFragmentKeyboard(this);
        // The button stays disabled until the error callback re-enables it; the success path never
        // re-enables it.
        submitButton.setEnabled(false);

        // The fields are read again here rather than reusing email and password; the values match
        // what was validated unless the fields change in between.
        String fixedEmail = FieldValues.getText(emailInput.getEditText());
        String fixedPassword = FieldValues.getText(passwordInput.getEditText());

        serviceProvider.getService(Codec.class).requestEmailChange(fixedEmail, fixedPassword,
                new Codec.SuccessCallback() {
                    @Override
                    public void onSuccess(@NonNull String message) {
                        // The success event and dialog run inside runWithActivity, using the
                        // activity it passes in.
                        runWithActivity(new BaseFragment.ActivityCallback<BaseActivity>() {
                            @Override
                            public void accept(
                                    @NonNull BaseActivity activity) {
                                EventLogger.TrackingEvent.IMPRESSION_MOBILE_EMAIL_CONFIRM_SUCCESS.send();
                                activity.showDialog(ChangeEmailSuccessDialogFragment.newInstance(message));
                            }
                        });
                    }
                }, new ApiServiceBase.ErrorCallback() {
                    @Override
                    public void onHttpError(@Nullable String errorMessage, int code) {
                        // A null server message falls back to the err_update_email_failed string,
                        // so the field and the logged extra never receive null.
                        errorMessage = errorMessage == null ? getString(R.string.err_update_email_failed) : errorMessage;
                        submitButton.setEnabled(true);
                        // All errors are cleared first so that only the server message, placed on
                        // the confirm-email field, is visible.
                        clearFieldErrors();
                        confirmEmailInput.setErrored(errorMessage);
                        Map<String, String> extras = new HashMap<>();
                        extras.put("confirm_email_error_message", errorMessage);
                        EventLogger.TrackingEvent.IMPRESSION_MOBILE_EMAIL_ERROR.sendWithExtras(extras);
                    }
                }
        );
    }

    private void onFieldChanged(final String text) {
        clearFieldErrors();
    }

    private void reportFieldErrors(final String emailError, final String confirmEmailError, String passwordError) {
        // Sends one error event carrying only the non-null messages; when all three are null,
        // nothing is logged.
        if (emailError != null || confirmEmailError != null || passwordError != null) {
            Map<String, String> extras = new HashMap<>();
            if (emailError != null) {
                extras.put("new_email_error_message", emailError);
            }
            if (confirmEmailError != null) {
                extras.put("confirm_email_error_message", confirmEmailError);
            }
            if (passwordError != null) {
                extras.put("confirm_password_error_message", passwordError);
            }

            EventLogger.TrackingEvent.IMPRESSION_MOBILE_EMAIL_ERROR.sendWithExtras(extras);
        }
    }

    private boolean validateInputs(String email, String confirmEmail, String password) {
        String emailError = null;
        String confirmEmailError = null;
        String passwordError = null;

        if (TextUtils.isEmpty(email)) {
            emailError = this.getString(R.string.required_field);
        }
        if (TextUtils.isEmpty(confirmEmail)) {
            confirmEmailError = this.getString(R.string.required_field);
        } else if (!confirmEmail.equals(email)) {
            confirmEmailError = this.getString(R.string.emails_do_not_match);
        }
        if (TextUtils.isEmpty(password)) {
            passwordError = this.getString(R.string.required_field);
        }

        // Every field is set, with null for valid ones, which clears errors left over from an
        // earlier attempt.
        emailInput.setErrored(emailError);
        confirmEmailInput.setErrored(confirmEmailError);
        passwordInput.setErrored(passwordError);
        reportFieldErrors(emailError, confirmEmailError, passwordError);
        return (emailError == null) && (confirmEmailError == null) && (passwordError == null);
    }
}
