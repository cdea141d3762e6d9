/*
 * Builds the sign-up form inside this layout and turns user input into a sign-up request for a
 * listener. setup() must run first: it reads the optional app config to choose between a mixed
 * email-or-phone input and an email-only input, and it attaches the focus tracking, text-change
 * handling and the submit, Facebook and Google handlers. Email or phone submissions pass through
 * validateInputs() before buildLoginRequest() copies the field values into a LoginRequestContext.
 * Facebook and Google submissions skip validation. The binding and the swapNames flag are shared
 * by every method to find the right field.
 */
package com.dorrenia.wish.activity.login.createaccount

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoginFormBinding4
import app.device.LocaleFlags
import app.auth2.PasswordFieldHelper
import app.fonts.KeyboardUtil
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getTrimmedText
import app.text2.isVisible
import app.text2.setGone
import app.ui.extensions.trimmed
import analytics.EventLogger.TrackingEvent
import analytics.EventTracker
import appconfig2.AppConfigManager
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.login.LoginFormEditText
import com.dorrenia.wish.api_models.common.getForCountryCode
import com.dorrenia.wish.ui.views.common.CommonInputView
import crashreporting.CrashReporter
import session.UserSession
import provider.LoginFlow
import java.util.Locale

/**
 * Sign up form that collects a name, an email or phone number and a password,
 * and also offers Facebook and Google sign up.
 */
class CreateAccountFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflated with this view as the parent. Every field, button and footer below is reached
     * through this binding.
     */
    private val binding = LoginFormBinding4.inflate(getLayoutInflater(), this)

    /**
     * Read once, on first use. When set, nameInput holds the first name and emailInput holds the
     * last name; otherwise the roles are reversed (see getFirstNameText/getLastNameText).
     */
    private val swapNames: Boolean by lazy { LocaleFlags.isJapaneseLocale }

    /**
     * Runs before each submit path so no field stays focused. A field that loses focus here
     * reports through the focus listeners attached in setup, which send the end-editing events.
     */
    private fun clearTextFocus() {
        getFirstNameText(binding).clearFocus()
        getLastNameText(binding).clearFocus()
        binding.commonInput.clearFocus()
        binding.passwordText.clearFocus()
    }

    /**
     * Names and password are always copied trimmed and isSignUp is always true. Only the PHONE and
     * EMAIL modes assign the contact field and clear the other one. For FACEBOOK or GOOGLE,
     * neither email nor phoneNumber is assigned, so both keep whatever LoginRequestContext starts
     * with.
     */
    private fun buildLoginRequest(loginMode: LoginFlow.AuthType, isTempUser: Boolean): LoginRequestContext {
        val loginRequestContext = LoginRequestContext()
        loginRequestContext.firstName = getFirstNameText(binding).getTrimmedText()
        loginRequestContext.lastName = getLastNameText(binding).getTrimmedText()
        loginRequestContext.password = binding.passwordText.getTrimmedText()
        loginRequestContext.isSignUp = true
        // For example, in PHONE mode with the input reading " 5551234 ", phoneNumber becomes the
        // trimmed text and email is set to null.
        if (loginMode === LoginFlow.AuthType.PHONE) {
            loginRequestContext.phoneNumber = binding.commonInput.text.trimmed()
            loginRequestContext.email = null
        } else if (loginMode === LoginFlow.AuthType.EMAIL) {
            loginRequestContext.email = binding.commonInput.text.trimmed()
            loginRequestContext.phoneNumber = null
        }

        // A temp user's current session id is attached so the request can refer to the existing
        // temporary account.
        if (isTempUser) {
            loginRequestContext.tempUserId = UserSession.getInstance().getUserId()
        }
        return loginRequestContext
    }

    /**
     * Logs the email or phone sign up click and requests sign up if the inputs are valid.
     *
     * @param isTempUser True if app is currently in temp-user mode. False otherwise.
     */
    private fun submitEmailSignUp(
        listener: CreateAccountFormListener, supportsAccountVerification: Boolean, isTempUser: Boolean
    ) {

        // Tracking events are sent before validation, so a click is logged even when the inputs
        // turn out invalid.
        KeyboardUtil.hideKeyboard(this)
        EventTracker.logFirstTimeEvent(TrackingEvent.CLICK_FIRST_EMAIL_SIGN_UP)
        TrackingEvent.CLICK_SIGN_UP.send()

        // The mode follows commonInput's current input type. It is used both for the verification
        // tracking below and for the request.
        val loginMode = binding.commonInput.inputType.toTrackingType()
        // supportsAccountVerification is the email-verification config flag passed from setup. Any
        // mode other than PHONE is tracked as the email variant.
        if (supportsAccountVerification) {
            if (loginMode == LoginFlow.AuthType.PHONE) {
                TrackingEvent.CLICK_USER_VERIFICATION_VERIFY_PHONE_NUMBER_TO_SIGN_UP_BUTTON.send()
            } else {
                TrackingEvent.CLICK_USER_VERIFICATION_VERIFY_EMAIL_TO_SIGN_UP_BUTTON.send()
            }
        }

        // The listener is called only when validation passes. Otherwise validateInputs has already
        // shown a dialog and marked the fields.
        if (validateInputs()) {
            // if valid inputs, make signup request
            listener.onSignUpRequested(loginMode, buildLoginRequest(loginMode, isTempUser))
        }
    }

    /**
     * No validation runs here. The request still carries whatever names and password are in the
     * fields, but no contact value is set for the FACEBOOK mode.
     */
    private fun submitFacebookSignUp(listener: CreateAccountFormListener, isTempUser: Boolean) {
        KeyboardUtil.hideActivityKeyboard(findBaseActivity(this))
        TrackingEvent.CLICK_MOBILE_SPLASH_FACEBOOK_LOGIN.send()
        EventTracker.logFirstTimeEvent(TrackingEvent.CLICK_FIRST_FACEBOOK_SIGN_UP)
        TrackingEvent.CLICK_FB_SIGN_UP.send()
        TrackingEvent.CLICK_FACEBOOK_LOGIN.send()

        listener.onSignUpRequested(
            LoginFlow.AuthType.FACEBOOK, buildLoginRequest(LoginFlow.AuthType.FACEBOOK, isTempUser)
        )
    }

    /**
     * Same shape as the Facebook path: keyboard hidden, events sent, and the listener called with
     * no validation.
     */
    private fun submitGoogleSignUp(listener: CreateAccountFormListener, isTempUser: Boolean) {
        KeyboardUtil.hideActivityKeyboard(findBaseActivity(this))
        EventTracker.logFirstTimeEvent(TrackingEvent.CLICK_FIRST_GOOGLE_SIGN_UP)
        TrackingEvent.CLICK_GOOGLE_SIGN_UP.send()
        TrackingEvent.CLICK_GOOGLE_LOGIN.send()

        listener.onSignUpRequested(
            LoginFlow.AuthType.GOOGLE, buildLoginRequest(LoginFlow.AuthType.GOOGLE, isTempUser)
        )
    }

    /**
     * commonInput is left out of this list. Its error state is set through its own setError(null,
     * true) call.
     */
    private fun applyFieldStyles() {
        listOf<LoginFormEditText>(
            getFirstNameText(binding),
            getLastNameText(binding),
            binding.passwordText
        ).forEach {
            it.setNormalDrawable(R.drawable.background_textfield)
            it.setErrorDrawable(R.drawable.background_textfield_error)
        }
    }

    /**
     * Fetched lazily on first access and copied into a mutable list.
     */
    private val deviceEmails: ArrayList<String> by lazy {
        ArrayList(LoginFlow.fetchDeviceEmails())
    }

    /**
     * Button label rule: empty input gives "sign up", PHONE input gives "request code", anything
     * else gives "next". setup only calls this when email verification is enabled.
     */
    private fun updateNextButtonText() {
        val inputContents = binding.commonInput.text.trimmed()

        if (inputContents.isNullOrEmpty()) {
            binding.submitButton.setText(R.string.action_sign_up)
        } else if (binding.commonInput.inputType == CommonInputView.InputType.PHONE) {
            binding.submitButton.setText(R.string.request_code)
        } else {
            binding.submitButton.setText(R.string.next)
        }
    }

    /**
     * Empty fields are collected in form order (first name, last name, contact, password) and
     * reported in one dialog, with focus going to the first of them. A malformed email is handled
     * differently: it shows its own dialog and returns at once, so the password is not checked and
     * the generic dialog is skipped.
     */
    private fun validateInputs(): Boolean {
        val erroredFields = ArrayList<View>()

        // Name fields are only required while the name group is visible.
        if (binding.formGroup.isVisible()) {
            if (getFirstNameText(binding).getTrimmedText().isNullOrEmpty()) {
                getFirstNameText(binding).setError()
                erroredFields.add(getFirstNameText(binding))
            }
            if (getLastNameText(binding).getTrimmedText().isNullOrEmpty()) {
                getLastNameText(binding).setError()
                erroredFields.add(getLastNameText(binding))
            }
        }

        val input = binding.commonInput.text.trimmed()
        // For example, "abc" in EMAIL mode is not empty but fails the email pattern. It gets the
        // invalid-email dialog and focus, and any name errors already marked stay visible without
        // their own dialog.
        if (binding.commonInput.isVisible()) {
            if (input.isNullOrEmpty()) {
                binding.commonInput.setError(null, true)
                erroredFields.add(binding.commonInput)
            } else if (binding.commonInput.inputType == CommonInputView.InputType.EMAIL
                && !Patterns.EMAIL_ADDRESS.matcher(input).matches()
            ) {
                binding.commonInput.setError(null, true)
                binding.commonInput.requestFocus()
                val baseActivity = findBaseActivity(this)
                baseActivity?.let {
                    PasswordFieldHelper.showMultiButtonDialog(
                        R.string.dialog_title_invalid_email, R.string.dialog_message_invalid_email, it
                    )
                }
                return false
            }
        }

        // The value is trimmed, so a password of only spaces counts as empty. It is only required
        // while the field is visible.
        val password = binding.passwordText.getTrimmedText()
        if (password.isNullOrEmpty() && binding.passwordText.isVisible()) {
            binding.passwordText.setError()
            erroredFields.add(binding.passwordText)
        }

        if (erroredFields.size > 0) {
            // We had some errors, prompt them to fix their input.
            val baseActivity = findBaseActivity(this)
            baseActivity?.let {
                PasswordFieldHelper.showMultiButtonDialog(
                    R.string.email_or_password_error_title,
                    R.string.email_or_password_error_message,
                    it
                )
            }

            // Focus goes to the earliest errored field in form order.
            erroredFields[0].requestFocus()
            return false
        }

        return true
    }

    /**
     * Displays an error on the text field, and a help message below the field
     *
     * @param errorText The message to display below the input field
     */
    fun setPhoneError(errorText: String) {
        // The footer stays visible until the next text change in commonInput, which hides it again
        // through the afterTextChangedListener set in setup.
        binding.footerText.text = errorText
        binding.footerText.visibility = View.VISIBLE
        binding.commonInput.setError(null, true)
    }

    /**
     * Resolves the first-name field through swapNames. getLastNameText returns the other one, so
     * the two always point to different fields.
     */
    private fun getFirstNameText(binding: LoginFormBinding4) =
        if (swapNames) binding.nameInput
        else binding.emailInput

    private fun getLastNameText(binding: LoginFormBinding4) =
        if (swapNames) binding.emailInput
        else binding.nameInput

    /**
     * Sets the [CreateAccountFormListener] for event callbacks and wires up the
     * form's inputs and buttons
     *
     * @param isTempUser True if current application is in temp-user mode. False otherwise.
     */
    fun setup(
        listener: CreateAccountFormListener,
        alreadyHaveAnAccountClickListener: Runnable? = null,
        isTempUser: Boolean = false,
        appConfigManager: AppConfigManager? = null
    ) {
        getFirstNameText(binding).hint = getFirstNameText(binding).getStringRes(R.string.first_name)
        getFirstNameText(binding).setHint(R.string.first_name)
        // The view is cast to EditText to build tracking extras, so this listener assumes the name
        // field is an EditText.
        getFirstNameText(binding).onFocusChangeListener = OnFocusChangeListener { view: View, hasFocus ->
            val extras = PasswordFieldHelper.toTextInputParams(view as EditText)
            if (hasFocus) {
                TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_UP_FIRST_NAME_FIELD.sendWithExtras(extras)
            } else {
                TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_UP_FIRST_NAME_FIELD.sendWithExtras(extras)
            }
        }
        getLastNameText(binding).hint = getLastNameText(binding).getStringRes(R.string.last_name)
        getLastNameText(binding).onFocusChangeListener = OnFocusChangeListener { view: View, hasFocus ->
            val extras = PasswordFieldHelper.toTextInputParams(view as EditText)
            if (hasFocus) {
                TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_UP_LAST_NAME_FIELD.sendWithExtras(extras)
            } else {
                TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_UP_LAST_NAME_FIELD.sendWithExtras(extras)
            }
        }
        // This is null when no config manager is given, or when it has no list value.
        val codeList = appConfigManager?.countryCodeList?.value

        // Without a config manager both flags are false. That means an email-only input, no button
        // label updates and no verification tracking.
        val phoneSignupEnabled = appConfigManager?.isPhoneNumberSignupEnabled ?: false
        val emailVerificationEnabled = appConfigManager?.isEmailVerificationEnabled ?: false
        val onFocusChangeListener = OnFocusChangeListener { view: View, hasFocus ->
            val extras = PasswordFieldHelper.toTextInputParams(view as EditText)
            if (hasFocus) {
                TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_UP_EMAIL_FIELD.sendWithExtras(extras)
            } else {
                TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_UP_EMAIL_FIELD.sendWithExtras(extras)
            }
        }

        // Any edit hides the footer set by setPhoneError. The button label only follows the input
        // when email verification is on.
        binding.commonInput.afterTextChangedListener = {
            binding.footerText.setGone()
            if (emailVerificationEnabled) {
                updateNextButtonText()
            }
        }
        binding.commonInput.onFocusChangeListener = onFocusChangeListener
        // Mixed phone-or-email input needs both the flag and a non-empty code list. The
        // preselected code comes from the default locale's country, falling back to "US" when the
        // locale has no country.
        if (phoneSignupEnabled && !codeList.isNullOrEmpty()) {
            val countryCode = Locale.getDefault().country.ifEmpty { "US" }
            val selectedCountryCode = codeList.getForCountryCode(countryCode)
            binding.commonInput.setupMixedInput(codeList, selectedCountryCode)
            (binding.commonInput.getStringRes(R.string.email_or_cell_phone_hint)).also { binding.commonInput.setHint(it) }
        } else {

            binding.commonInput.setupEmailInput()
            (binding.commonInput.getStringRes(R.string.email_hint)).also { binding.commonInput.setHint(it) }
            // Phone sign-up was enabled but no country codes were available, so the form falls
            // back to email and the mismatch is recorded as an exception.
            if (phoneSignupEnabled) {
                CrashReporter.recordException(Exception("No country codes available on signup"))
            }
        }
        // The focus listener sends password tracking events and asks the listener to scroll the
        // terms text into view. The trailing lambda submits just like the button, but without
        // calling clearTextFocus first.
        PasswordFieldHelper.bindPasswordField(binding.passwordText, binding.passwordToggleButton, OnFocusChangeListener { view, hasFocus: Boolean ->
            if (hasFocus) {
                TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_UP_PASSWORD_FIELD.send()
                listener.scrollToView(binding.termsPolicyTextView)
            } else {
                TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_UP_PASSWORD_FIELD.send()
            }
        }) {
            submitEmailSignUp(
                listener,
                emailVerificationEnabled,
                isTempUser
            )
        }
        // Clears focus before submitting, so end-editing events are sent before the sign-up
        // events.
        binding.submitButton.setOnClickListener {
            clearTextFocus()
            submitEmailSignUp(
                listener,
                emailVerificationEnabled,
                isTempUser
            )
        }
        binding.socialLayout.setFacebookClickListener {
            clearTextFocus()
            submitFacebookSignUp(
                listener,
                isTempUser
            )
        }
        binding.socialLayout.setGoogleClickListener {
            clearTextFocus()
            submitGoogleSignUp(
                listener,
                isTempUser
            )
        }
        binding.socialLayout.orientation = LinearLayout.VERTICAL
        applyFieldStyles()
    }

    /**
     * Host callbacks for this form. onSignUpRequested gets validated input for email or phone, but
     * unvalidated field values for Facebook and Google.
     */
    interface CreateAccountFormListener {
        /**
         * Callback notifying that the user submitted the [CreateAccountFormView] with the
         * given login mode and is ready to send the sign up request
         */
        fun onSignUpRequested(
            loginMode: LoginFlow.AuthType?,
            loginRequestContext: LoginRequestContext?
        )

        /**
         * Callback notifying that the user is focusing on the password input field and
         * the rest of the form needs to scroll to make the given view visible
         */
        fun scrollToView(view: View)
    }
}
