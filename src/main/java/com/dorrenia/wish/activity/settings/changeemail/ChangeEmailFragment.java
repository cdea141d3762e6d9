/*
 * Form for changing the account email, with three inputs (new email, confirmation, password), a
 * header showing the session's current email, and a submit path. Typing updates a per-field
 * boolean array that decides whether submit is enabled. onSubmit re-validates all fields and, if
 * they pass, asks the service fragment to send the change. The service fragment reports back
 * through onEmailChangeError, which routes the message by error code, and through onEmailChanged,
 * which resets state and shows a success dialog. Views are bound in onFormInflated; onSubmit,
 * validateForm and the callbacks check the inputs for null before use.
 */
package com.dorrenia.wish.activity.settings.changeemail;

import util.BooleanArrays;
import app.fonts.FieldValues;
import app.fonts.KeyboardUtil;
import session.UserSession;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.settings.SettingsFormFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.view.BaseFormField;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

import java.util.Arrays;

public class ChangeEmailFragment extends SettingsFormFragment<ChangeEmailActivity> {
    private View errorContainer;
    private TextView errorText;
    private FormTextInputLayout newEmailInput;
    private FormTextInputLayout confirmEmailInput;
    private FormTextInputLayout passwordInput;
    private String currentEmail;

    /**
     * Error code that onEmailChangeError routes to the password field; every other code goes to
     * the new-email field.
     */
    private final int passwordErrorCode = 12;

    private enum EmailField {
        NEW_EMAIL, CONFIRM_NEW_EMAIL, PASSWORD
    }

    /**
     * One flag per EmailField, indexed by ordinal and set true while that field has non-empty
     * text. Submit is enabled when any flag is true: with only the password typed, the array is
     * [false, false, true] and submit is enabled.
     */
    private boolean[] fieldErrored = new boolean[EmailField.values().length];

    @NonNull
    private BaseFormField.FormVerifier<String> createEmailVerifier(@NonNull EmailField emailField) {
        // Both email fields share this check, which only rejects empty text; mismatch and
        // same-as-current checks happen in validateForm.
        return s -> validateNewEmail(s);
    }

    @NonNull
    private BaseFormField.FieldChangeListener<String> createFieldChangeListener(@NonNull EmailField emailField) {
        return s -> onFieldChanged(emailField, s);
    }

    @NonNull
    private BaseFormField.FormVerifier<String> createPasswordVerifier(@NonNull EmailField emailField) {
        return s -> validatePassword(emailField, s);
    }

    /**
     * currentEmail is stored even when the views are missing, because validateForm compares
     * against it. The header is hidden when the email is null or the text view is unbound.
     */
    private void setHeaderText(String currentEmail) {
        this.currentEmail = currentEmail;
        if (currentEmail != null && errorText != null && errorContainer != null) {
            errorText.setText(currentEmail);
            errorContainer.setVisibility(View.VISIBLE);
        } else if (errorContainer != null) {
            errorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after the three inputs are bound in onFormInflated, since it dereferences them
     * without null checks.
     */
    private void attachListeners() {
        newEmailInput.setOnVerifyFormListener(createEmailVerifier(EmailField.NEW_EMAIL));
        confirmEmailInput.setOnVerifyFormListener(createEmailVerifier(EmailField.CONFIRM_NEW_EMAIL));
        passwordInput.setOnVerifyFormListener(createPasswordVerifier(EmailField.PASSWORD));
        newEmailInput.setOnFieldChangedListener(createFieldChangeListener(EmailField.NEW_EMAIL));
        confirmEmailInput.setOnFieldChangedListener(createFieldChangeListener(EmailField.CONFIRM_NEW_EMAIL));
        passwordInput.setOnFieldChangedListener(createFieldChangeListener(EmailField.PASSWORD));
    }

    private String validateNewEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return getString(R.string.confirm_error);
        } else {
            return null;
        }
    }

    private void onFieldChanged(EmailField emailField, String email) {
        // A field counts as dirty when it is non-empty; clearing its text resets the flag.
        setFieldDirty(emailField, !TextUtils.isEmpty(email));
    }

    private String validatePassword(EmailField emailField, String password) {
        if (emailField == EmailField.PASSWORD && TextUtils.isEmpty(password)) {
            return getString(R.string.change_email_fragment_get_string);
        } else {
            return null;
        }
    }

    private void setFieldError(@NonNull EmailField field, String error) {
        switch (field) {
            case NEW_EMAIL:
                newEmailInput.setErrored(error);
                break;
            case CONFIRM_NEW_EMAIL:
                confirmEmailInput.setErrored(error);
                break;
            case PASSWORD:
                passwordInput.setErrored(error);
                break;
            default:
                break;
        }
    }

    private void showSuccessDialog(String newEmail) {
        pushFragment(new BaseFragment.ActivityCallback<ChangeEmailActivity>() {
            @Override
            public void accept(@NonNull ChangeEmailActivity activity) {
                ChangeEmailSuccessDialogFragment successDialogFragment = ChangeEmailSuccessDialogFragment.newInstance(newEmail);
                activity.showDialogFragment(successDialogFragment);
            }
        });
    }

    private void updateSubmitEnabled() {
        // Passes true when at least one field has text.
        setSubmitEnabled(BooleanArrays.anyTrue(fieldErrored));
    }

    private void setFieldDirty(EmailField emailField, boolean dirty) {
        // Only writes the flag and recomputes submit when the value actually flips, so further
        // keystrokes in an already non-empty field do no extra work.
        if (fieldErrored != null && emailField != null && fieldErrored[emailField.ordinal()] != dirty) {
            fieldErrored[emailField.ordinal()] = dirty;
            updateSubmitEnabled();
        }
    }

    /**
     * Checks all three fields in one pass, then sets every field's result, so a stale error on one
     * field is replaced even when another fails. If any input is unbound, it returns false without
     * touching the errors. Example: a new email equal to the session email plus a different
     * confirmation yields two errors at once.
     */
    private boolean validateForm() {
        boolean valid = true;
        String newEmailError = null;
        String confirmError = null;
        String passwordError = null;

        if (newEmailInput == null || confirmEmailInput == null || passwordInput == null) {
            return false;
        }

        String newEmailText = FieldValues.getValue(newEmailInput.getEditText());
        String confirmText = FieldValues.getValue(confirmEmailInput.getEditText());
        String passwordText = FieldValues.getValue(passwordInput.getEditText());

        if (newEmailText == null) {
            newEmailError = getString(R.string.confirm_error);
            valid = false;
        } else if (newEmailText.equals(currentEmail)) {
            newEmailError = getString(R.string.new_email_error);
            valid = false;
        }

        if (confirmText == null) {
            confirmError = getString(R.string.confirm_error);
            valid = false;
        } else if (!confirmText.equals(newEmailText)) {
            confirmError = getString(R.string.change_email_fragment_confirm_error);
            valid = false;
        }

        if (passwordText == null) {
            passwordError = getString(R.string.confirm_error);
            valid = false;
        }

        setFieldError(EmailField.NEW_EMAIL, newEmailError);
        setFieldError(EmailField.CONFIRM_NEW_EMAIL, confirmError);
        setFieldError(EmailField.PASSWORD, passwordError);

        return valid;
    }

    @Override
    protected void onFormInflated(@NonNull View rootView) {
        // The header is set from UserSession before listeners are attached, and the action bar and
        // form container are refreshed after the form is wired.
        errorContainer = rootView.findViewById(R.id.change_email_header_error_container);
        errorText = (TextView) rootView.findViewById(R.id.change_email_header_error_text);
        newEmailInput = (FormTextInputLayout) rootView.findViewById(R.id.change_email_new_email_input);
        confirmEmailInput = (FormTextInputLayout) rootView.findViewById(R.id.change_email_confirm_email_input);
        passwordInput = (FormTextInputLayout) rootView.findViewById(R.id.change_email_password_input);
        setHeaderText(UserSession.getInstance().getEmail());
        attachListeners();
        getFormActivity().refreshActionBar();
        getFormContainer().refresh();

    }

    @Override
    protected void onSubmit() {
        if (newEmailInput == null || passwordInput == null) {
            return;
        }

        final String newEmailText = FieldValues.getValue(newEmailInput.getEditText());
        final String password = FieldValues.getValue(passwordInput.getEditText());

        // Requires non-null new-email text before validateForm runs. By the time of the request,
        // password is non-null because validateForm rejects a null password. The keyboard is
        // hidden before the service call.
        if (newEmailText != null && validateForm()) {
            KeyboardUtil.hideFragmentKeyboard(this);
            runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ChangeEmailServiceFragment>() {
                @Override
                public void accept(@NonNull BaseActivity activity, @NonNull ChangeEmailServiceFragment fragment) {
                    fragment.changeEmail(newEmailText, password);
                }
            });
        }
    }

    @Override
    public void onResumeHook() {

    }

    public void onEmailChangeError(String errorMessage, int errorCode) {
        // The submit state is recomputed from the unchanged dirty flags after the error is shown.
        if (errorCode == passwordErrorCode && passwordInput != null) {
            passwordInput.setErrored(errorMessage);
            updateSubmitEnabled();
        } else if (newEmailInput != null) {
            newEmailInput.setErrored(errorMessage);
            updateSubmitEnabled();
        }
    }

    /**
     * Moves focus to the root view, resets every dirty flag (which disables submit), and silently
     * clears all field errors before queuing the success dialog. The typed text itself is left in
     * place.
     */
    public void onEmailChanged(String newEmail) {
        if (getView() != null) {
            getView().requestFocus();
        }

        if (fieldErrored != null) {
            Arrays.fill(fieldErrored, false);
            updateSubmitEnabled();
        }

        if (newEmailInput != null) {
            newEmailInput.clearErrorSilently();
        }

        if (confirmEmailInput != null) {
            confirmEmailInput.clearErrorSilently();
        }

        if (passwordInput != null) {
            passwordInput.clearErrorSilently();
        }

        showSuccessDialog(newEmail);
    }

    @Override
    public void onDetachHook() {

    }

    @Override
    protected int getFormLayoutResourceId() {
        return R.layout.change_email_fragment;
    }
}
