/*
 * Form for the forgot-password screen: one email field with a dropdown of saved login emails, a
 * submit button, and an impression event sent when the form is set up. The submit button and the
 * keyboard's done action both run submitForm, which hides the keyboard, validates, and only when
 * the field yields a value hands the email to the service fragment's requestPasswordReset. A null
 * value from FieldValues.getTextOrNull instead makes the host activity show an error dialog and
 * nothing is sent.
 */
package com.dorrenia.wish.activity.login.forgotpassword;

import androidx.viewbinding.ViewBinding;

import analytics.EventLogger;

import app.binding.LoginBinding;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.fonts.FieldValues;
import app.fonts.KeyboardUtil;

import com.dorrenia.wish.R;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;
import com.dorrenia.wish.ui.text.ThemedDropdownEditText;

import provider.LoginFlow;

import java.util.ArrayList;

public class ForgotPasswordFragment extends UiFragment<ForgotPasswordActivity> {
    private ThemedDropdownEditText emailField;

    @Override
    @NonNull
    protected ViewBinding createBinding() {
        // initialize looks up the email field and submit button by id, so both must exist in the
        // layout this binding inflates.
        return LoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initialize() {
        // Suggestions come from LoginFlow.getSavedEmails once, here; this class never rebuilds the
        // adapter.
        ArrayAdapter<String> emailsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, LoginFlow.getSavedEmails());
        emailField = (ThemedDropdownEditText) findViewById(R.id.fragment_forgot_password_email_field);
        emailField.setAdapter(emailsAdapter);
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the done action submits and is reported as handled; other actions return
                // false so the editor's default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitForm();
                    return true;
                }

                return false;
            }
        });

        TextView submitButton = (TextView) findViewById(R.id.fragment_forgot_password_submit_button);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });

        EventLogger.TrackingEvent.IMPRESSION_FORGOT_PASSWORD.send();
    }

    @Override
    public void handleResume() {
    }

    @Override
    public void handlePause() {
    }

    protected void submitForm() {
        // The keyboard is hidden whether or not validation passes.
        KeyboardUtil.hideFragmentKeyboard(this);
        if (validateFields()) {
            // The network call is delegated to ForgotPasswordServiceFragment; this fragment only
            // collects and checks input.
            runWithServiceFragment(new BaseFragment.ServiceFragmentCallback<BaseActivity, ForgotPasswordServiceFragment>() {
                @Override
                public void accept(BaseActivity activity, ForgotPasswordServiceFragment serviceFragment) {
                    // validateFields has just confirmed this value is non-null, matching
                    // requestPasswordReset's NonNull parameter.
                    serviceFragment.requestPasswordReset(FieldValues.getTextOrNull(emailField));
                }
            });
        }
    }

    protected boolean validateFields() {
        // Adding another field to this list makes it required too; the loop stops at the first
        // field with no value, shows a single error dialog and returns false.
        ArrayList<EditText> fields = new ArrayList<>();
        fields.add(emailField);

        for (final EditText field : fields) {
            if (FieldValues.getTextOrNull(field) == null) {
                withActivity(new BaseFragment.ActivityCallback<ForgotPasswordActivity>() {
                    @Override
                    public void accept(ForgotPasswordActivity baseActivity) {
                        baseActivity.showDialog(
                                MultiButtonDialogFragment.createErrorDialog(baseActivity.getString(R.string.forgot_password_fragment_get_string)));
                    }
                });
                return false;
            }
        }
        return true;
    }
}
