/*
 * Runs the change-password form. Listeners are bound to three text inputs after inflation, and
 * they keep two flag arrays indexed by PasswordField ordinal: one for fields that are filled and
 * one for fields that are errored. Every flag change recomputes the submit state, which needs both
 * new-password fields filled and no field errored. On submit, the new and confirm values must
 * match before the old and new passwords go to the service fragment. The public show-error methods
 * and resetForm let outside code mark fields errored, or clear the form and show a success
 * message.
 */
package com.dorrenia.wish.activity.settings.changepassword;

import util.BooleanArrays;

import analytics.EventLogger;

import pickup.SnackbarBottomSheet;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorrenia.wish.R;
import com.dorrenia.wish.activity.settings.SettingsFormFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.view.BaseFormField;
import com.dorrenia.wish.ui.view.FormTextInputLayout;

import java.util.Arrays;

import app.fonts.FieldValues;
import app.fonts.KeyboardUtil;

public class ChangePasswordFragment extends SettingsFormFragment<ChangePasswordActivity> {

    /**
     * Each constant's ordinal is its index into filledFields and erroredFields, so the order of
     * the constants matters.
     */
    private enum PasswordField {
        OLD_PASSWORD,
        NEW_PASSWORD,
        CONFIRM_NEW_PASSWORD
    }

    private FormTextInputLayout oldPasswordInput;
    private FormTextInputLayout newPasswordInput;
    private FormTextInputLayout confirmPasswordInput;

    /**
     * Both arrays are sized from the enum, so adding a constant grows them. A slot changes only
     * through setFieldFilled or setFieldErrored, except that resetForm clears every fill flag at
     * once.
     */
    private boolean[] filledFields = new boolean[PasswordField.values().length];
    private boolean[] erroredFields = new boolean[PasswordField.values().length];

    /**
     * The old password's fill state is not checked here, so an empty old field never blocks submit
     * on its own.
     */
    private boolean areNewPasswordsFilled() {
        return
                filledFields[PasswordField.NEW_PASSWORD.ordinal()] &&
                filledFields[PasswordField.CONFIRM_NEW_PASSWORD.ordinal()];
    }

    @NonNull
    private BaseFormField.FieldChangeListener<String> createFieldChangedListener(@NonNull final ChangePasswordFragment.PasswordField field) {
        // The lambda captures its field, so one shared handler can tell the three inputs apart.
        return (newValue) -> onFieldChanged(field, newValue);
    }

    @NonNull
    private BaseFormField.FormVerifier<String> createFormVerifier(@NonNull final ChangePasswordFragment.PasswordField field) {
        return (currentValue) -> validateField(field, currentValue);
    }

    /**
     * Must run after onFormInflated has found and initialized the inputs, because it dereferences
     * all three of them.
     */
    private void bindFieldListeners() {
        oldPasswordInput.setOnFieldChangedListener(createFieldChangedListener(PasswordField.OLD_PASSWORD));
        newPasswordInput.setOnFieldChangedListener(createFieldChangedListener(PasswordField.NEW_PASSWORD));
        confirmPasswordInput.setOnFieldChangedListener(createFieldChangedListener(PasswordField.CONFIRM_NEW_PASSWORD));

        oldPasswordInput.setOnVerifyFormListener(createFormVerifier(PasswordField.OLD_PASSWORD));
        newPasswordInput.setOnVerifyFormListener(createFormVerifier(PasswordField.NEW_PASSWORD));
        confirmPasswordInput.setOnVerifyFormListener(createFormVerifier(PasswordField.CONFIRM_NEW_PASSWORD));
    }

    private void onFieldChanged(PasswordField field, String newValue) {
        boolean isFilled = !TextUtils.isEmpty(newValue);
        setFieldFilled(field, isFilled);
    }

    /**
     * Returns the error text to show, or null for none. Only an empty new password counts as an
     * error. For example, validating an empty confirm field returns null and sets its flag false.
     * Validating the confirm field also sets the new-password flag to false, which clears any
     * error set on that field, including one from showNewPasswordError.
     */
    private String validateField(PasswordField field, String currentValue) {
        boolean isFilled = !TextUtils.isEmpty(currentValue);
        String errorMessage = null;
        boolean isError = false;

        if (field == PasswordField.NEW_PASSWORD && !isFilled) {
            isError = true;
            errorMessage = getString(R.string.form_empty_required_field);
        }
        setFieldErrored(field, isError);
        if (field == PasswordField.CONFIRM_NEW_PASSWORD) {
            setFieldErrored(PasswordField.NEW_PASSWORD, isError);
        }
        return errorMessage;
    }

    private void updateSubmitState() {
        // Re-run after every flag change. Submit is enabled only when both new fields are filled
        // and no entry of erroredFields is true.
        setSubmitEnabled(areNewPasswordsFilled() && !BooleanArrays.anyTrue(erroredFields));
    }

    private void setFieldFilled(PasswordField field, boolean filled) {
        // Because of this early return, submit is recomputed and a tracking event is sent only
        // when a field switches between empty and non-empty, in either direction.
        if (filledFields == null || field == null || filledFields[field.ordinal()] == filled) {
            return;
        }
        filledFields[field.ordinal()] = filled;
        updateSubmitState();
        switch (field) {
            case OLD_PASSWORD:
                EventLogger.TrackingEvent.CLICK_CHANGE_PASSWORD_OLD_PASSWORD.send();
                break;
            case NEW_PASSWORD:
                EventLogger.TrackingEvent.CLICK_CHANGE_PASSWORD_NEW_PASSWORD.send();
                break;
            case CONFIRM_NEW_PASSWORD:
                EventLogger.TrackingEvent.CLICK_CHANGE_PASSWORD_CONFIRM_PASSWORD.send();
        }
    }

    private void setFieldErrored(PasswordField field, boolean errored) {
        // Same early return as setFieldFilled: a repeat call with the same value does nothing.
        if (erroredFields == null || field == null || erroredFields[field.ordinal()] == errored) {
            return;
        }
        erroredFields[field.ordinal()] = errored;
        updateSubmitState();
    }

    @Override
    protected void onFormInflated(@NonNull View view) {
        EventLogger.TrackingEvent.IMPRESSION_CHANGE_PASSWORD_FRAGMENT.send();

        // These lookups must succeed before bindFieldListeners runs, which uses all three inputs.
        oldPasswordInput = view.findViewById(R.id.change_password_old_password);
        newPasswordInput = view.findViewById(R.id.change_password_new_password);
        confirmPasswordInput = view.findViewById(R.id.change_password_confirm_password);

        oldPasswordInput.initialize();
        newPasswordInput.initialize();
        confirmPasswordInput.initialize();

        bindFieldListeners();

        getFormContainer().refresh();
    }

    @Override
    protected int getFormLayoutResourceId() {
        return R.layout.fragment_change_password;
    }

    @Override
    protected void onSubmit() {
        // clear keyboard
        KeyboardUtil.hideFragmentKeyboard(this);

        // remove focus from all EditText components
        if (getView() != null) {
            getView().requestFocus();
        }

        // A null new password counts as a mismatch. The match check uses the inputs' getText
        // values, while the request below reads the EditTexts through FieldValues.
        String newPass = newPasswordInput.getText();
        String confirmPass = confirmPasswordInput.getText();
        if (newPass == null || !newPass.equals(confirmPass)) {
            EventLogger.TrackingEvent.IMPRESSION_CHANGE_PASSWORD_NOT_MATCHING.send();
            // showNewPasswordError also sets the new field's error flag, which turns submit off
            // until validation clears that flag.
            showNewPasswordError(getString(R.string.change_password_not_matching));
            return;
        }

        // runWithServiceFragment supplies the ChangePasswordServiceFragment that sends the change
        // request.
        runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ChangePasswordServiceFragment>() {
            @Override
            public void accept(@NonNull BaseActivity activity, @NonNull ChangePasswordServiceFragment serviceFragment) {
                serviceFragment.changePassword(
                        FieldValues.getText(oldPasswordInput.getEditText()),
                        FieldValues.getText(newPasswordInput.getEditText()));
            }
        });
    }

    public void onSessionExpired() {

    }

    /**
     * Does nothing before onFormInflated has bound the inputs. Otherwise it shows the message on
     * the input and sets its error flag, which disables submit.
     */
    public void showNewPasswordError(@NonNull String errorMessage) {
        if (newPasswordInput != null) {
            newPasswordInput.setErrored(errorMessage);
            setFieldErrored(PasswordField.NEW_PASSWORD, true);
        }
    }

    /**
     * Same as showNewPasswordError, but for the old field. Its error flag blocks submit even
     * though its fill state never does.
     */
    public void showOldPasswordError(@NonNull String errorMessage) {
        if (oldPasswordInput != null) {
            oldPasswordInput.setErrored(errorMessage);
            setFieldErrored(PasswordField.OLD_PASSWORD, true);
        }
    }

    public void resetForm() {
        // The new-password verifier is detached before the fields are cleared and attached again
        // at the end, so the clearing below runs without it.
        newPasswordInput.setOnVerifyFormListener(null);

        // Make sure focus is removed from any EditTexts
        if (getView() != null) {
            getView().requestFocus();
        }

        // Only the fill flags are reset here, and with both new fields empty submit turns off.
        // Error flags keep their values.
        if (filledFields != null) {
            Arrays.fill(filledFields, false);
            updateSubmitState();
        }

        if (oldPasswordInput != null) {
            oldPasswordInput.clear();
        }
        if (newPasswordInput != null) {
            newPasswordInput.clear();
        }
        if (confirmPasswordInput != null) {
            confirmPasswordInput.clear();
        }

        // The success message is shown on the activity through pushFragment, after the inputs have
        // been cleared.
        pushFragment(new BaseFragment.ActivityCallback<ChangePasswordActivity>() {
            @Override
            public void accept(@NonNull ChangePasswordActivity activity) {
                SnackbarBottomSheet.create(activity)
                        .setTitle(getString(R.string.change_successful))
                        .setMessage(getString(R.string.change_password_successful_sub))
                        .autoDismiss()
                        .show();
            }
        });

        newPasswordInput.setOnVerifyFormListener(createFormVerifier(PasswordField.NEW_PASSWORD));
    }

    public void onHidden() {

    }
}
