/*
 * A sign-up form view with a name field, a shared email-or-phone input and a password field. setup
 * must be called first: it wires focus and text listeners for analytics and the button label,
 * picks mixed phone/email or email-only input from app config, and hooks up the submit button. A
 * submit click clears focus, logs events and validates the fields, showing dialogs on failure.
 * Only when all fields pass does it build a LoginRequestContext and hand it, with the auth type,
 * to the SignUpListener. The auth type is taken from the input's current type at submit time.
 */
package com.dorrenia.wish.activity.login.createaccount

import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LoginFormBinding5
import analytics.EventLogger
import analytics.EventTracker
import app.auth2.PasswordFieldHelper
import app.fonts.KeyboardUtil
import app.text2.getTrimmedText
import app.text2.isVisible
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.setGone
import app.ui.extensions.trimmed
import appconfig2.AppConfigManager
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.getForCountryCode
import com.dorrenia.wish.ui.views.common.CommonInputView
import crashreporting.CrashReporter
import provider.LoginFlow
import session.UserSession
import java.util.ArrayList
import java.util.Locale

class CreateAccountFormPasswordLessView : ConstraintLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Every constructor ends here, so the binding is inflated and attached to this layout
        // before any other method can use it.
        binding = LoginFormBinding5.inflate(getLayoutInflater(), this)
    }

    /**
     * Receives the auth type and a filled sign-up request once validation passes.
     */
    fun interface SignUpListener {
        fun onSignUpRequested(
            loginMode: LoginFlow.AuthType,
            loginRequestContext: LoginRequestContext
        )
    }

    private val binding: LoginFormBinding5
    private val deviceEmails: ArrayList<String> by lazy { ArrayList(loadDeviceEmails()) }


    private fun clearInputFocus() {
        binding.fullName.clearFocus()
        binding.commonInput.clearFocus()
    }

    private fun buildLoginRequest(
        loginMode: LoginFlow.AuthType,
        isTempUser: Boolean,
    ): LoginRequestContext {
        // Name, password and identifier are trimmed. The identifier goes to phoneNumber or email
        // by mode and the other field is set to null; any other mode sets neither.
        return LoginRequestContext().apply {
            name = binding.fullName.getTrimmedText()
            isSignUp = true
            if (loginMode == LoginFlow.AuthType.PHONE) {
                phoneNumber = binding.commonInput.text.trimmed()
                email = null
            } else if (loginMode == LoginFlow.AuthType.EMAIL) {
                email = binding.commonInput.text.trimmed()
                phoneNumber = null
            }
            password = binding.passwordText.getTrimmedText()

            // Only temp users carry the current session's user id into the request.
            if (isTempUser) {
                tempUserId = UserSession.getInstance().getUserId()
            }
        }
    }

    private fun loadDeviceEmails() = LoginFlow.getDeviceEmails()

    private fun submitSignUp(
        listener: SignUpListener,
        supportsAccountVerification: Boolean,
        isTempUser: Boolean
    ) {
        // Keyboard hiding and the sign-up click events happen before validation, so they are
        // logged even when the form is rejected.
        KeyboardUtil.hideKeyboard(this)
        EventTracker.logFirstTimeEvent(EventLogger.TrackingEvent.CLICK_FIRST_EMAIL_SIGN_UP)
        EventLogger.TrackingEvent.CLICK_SIGN_UP.send()

        val authType = binding.commonInput.inputType.toTrackingType()
        // This flag is the email verification setting passed down from setup; any auth type other
        // than PHONE logs the email variant.
        if (supportsAccountVerification) {
            if (authType == LoginFlow.AuthType.PHONE) {
                EventLogger.TrackingEvent.CLICK_USER_VERIFICATION_VERIFY_PHONE_NUMBER_TO_SIGN_UP_BUTTON.send()
            } else {
                EventLogger.TrackingEvent.CLICK_USER_VERIFICATION_VERIFY_EMAIL_TO_SIGN_UP_BUTTON.send()
            }
        }

        if (validateInputs()) {
            listener.onSignUpRequested(authType, buildLoginRequest(authType, isTempUser))
        }
    }

    private fun applyInputDrawables() = binding.run {
        fullName.setNormalDrawable(R.drawable.camera_frame_background)
        fullName.setErrorDrawable(R.drawable.camera_frame_error_background)
    }

    /**
     * The view is cast to EditText to build the tracking extras; gaining focus logs a begin event
     * and losing it logs an end event.
     */
    private fun onFullNameFocusChanged(v: View, hasFocus: Boolean) {
        val extras = PasswordFieldHelper.toTextInputParams(v as EditText)
        if (hasFocus) {
            EventLogger.TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_UP_FIRST_NAME_FIELD.sendWithExtras(
                extras
            )
        } else {
            EventLogger.TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_UP_FIRST_NAME_FIELD.sendWithExtras(
                extras
            )
        }
    }

    private fun onEmailFocusChanged(v: View, hasFocus: Boolean) {
        val extras = PasswordFieldHelper.toTextInputParams(v as EditText)
        if (hasFocus) {
            EventLogger.TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_UP_EMAIL_FIELD.sendWithExtras(
                extras
            )
        } else {
            EventLogger.TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_UP_EMAIL_FIELD.sendWithExtras(
                extras
            )
        }
    }

    /**
     * Runs after each identifier edit: the footer text is hidden every time, while the button
     * label is refreshed only when email verification is enabled.
     */
    private fun onInputTextChanged(
        createAccountFormView: CreateAccountFormPasswordLessView,
        shouldCheckEnabled: Boolean
    ) {
        binding.footerText.setGone()
        if (shouldCheckEnabled) {
            createAccountFormView.updateSignUpButtonText()
        }
    }

    private fun onSignUpButtonClick(
        createAccountFormView: CreateAccountFormPasswordLessView,
        signUpListener: SignUpListener,
        shouldCheckEnabled: Boolean,
        isTempUser: Boolean,
        view: View,
    ) {
        // Focus is cleared first, so the fields' end-editing focus events are logged before the
        // sign-up events.
        createAccountFormView.clearInputFocus()
        createAccountFormView.submitSignUp(signUpListener, shouldCheckEnabled, isTempUser)
    }

    /**
     * Example: empty input shows continue, a non-empty phone input shows send verification code,
     * and a non-empty email shows email sign-up.
     */
    private fun updateSignUpButtonText() {
        val mode = binding.commonInput.text.trimmed()
        when {
            mode.isNullOrEmpty() -> binding.submitButton.setText(R.string.mobile_auth_continue)
            binding.commonInput.inputType == CommonInputView.InputType.PHONE -> binding.submitButton.setText(
                R.string.mobile_auth_send_verification_code
            )
            else -> binding.submitButton.setText(R.string.mobile_auth_email_signup)
        }
    }

    private fun validateInputs(): Boolean {
        // Fields are checked in the order name, identifier, password, so the first entry here is
        // the one focused on failure. For example, an empty name and an empty password mark both
        // fields and focus the name field.
        val invalidViews: MutableList<View> = ArrayList()

        val firstName = binding.fullName.getTrimmedText()
        if (firstName.isNullOrEmpty()) {
            binding.fullName.setError()
            invalidViews.add(binding.fullName)
        }

        // A hidden identifier input is not checked at all.
        if (binding.commonInput.isVisible()) {
            val identifier = binding.commonInput.text.trimmed()
            if (identifier.isNullOrEmpty()) {
                binding.commonInput.setError(forceError = true)
                invalidViews.add(binding.commonInput)
            } else if (binding.commonInput.inputType == CommonInputView.InputType.EMAIL &&
                !Patterns.EMAIL_ADDRESS.matcher(identifier)
                    .matches()
            ) {
                binding.commonInput.setError(forceError = true)
                binding.commonInput.requestFocus()
                findBaseActivity()?.let {
                    PasswordFieldHelper.showMultiButtonDialog(
                        R.string.create_account_error_signup_unauthorized_characters,
                        R.string.create_account_error_invalid_characters_message,
                        it
                    )
                }

                // A malformed email returns at once with its own dialog, so the password check and
                // the incomplete-fields dialog are skipped.
                return false
            }
        }

        val password = binding.passwordText.getTrimmedText()
        // An empty password counts only while the password field is visible.
        if (password.isNullOrEmpty() && binding.passwordText.isVisible()) {
            binding.passwordText.setError()
            invalidViews.add(binding.passwordText)
        }

        if (invalidViews.size > 0) {
            // The dialog needs a base activity and is skipped without one, but the focus change
            // and the false result still apply.
            findBaseActivity()?.let {
                PasswordFieldHelper.showMultiButtonDialog(
                    R.string.create_account_error_signup_incomplete,
                    R.string.create_account_error_complete_fields,
                    it
                )
            }
            invalidViews[0].requestFocus()
            return false
        }
        return true
    }

    fun setup(
        listener: SignUpListener,
        isTempUser: Boolean = false,
        appConfigManager: AppConfigManager? = null
    ) {
        binding.run {
            fullName.setOnFocusChangeListener { v, hasFocus -> onFullNameFocusChanged(v, hasFocus) }

            val emailFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                onEmailFocusChanged(v, hasFocus)
            }
            // Missing config means false, which turns off both the button label updates and the
            // verification click events.
            val shouldCheckEnabled = appConfigManager?.isEmailVerificationEnabled ?: false
            commonInput.apply {
                afterTextChangedListener = {
                    onInputTextChanged(this@CreateAccountFormPasswordLessView, shouldCheckEnabled)
                }
                onFocusChangeListener = emailFocusChangeListener
            }

            val countryCodeData = appConfigManager?.countryCodeList?.value
            val supportsMobilePhone = appConfigManager?.isPhoneNumberSignupEnabled ?: false

            // Mixed phone and email input needs phone sign-up enabled and a non-empty country
            // list; otherwise email-only input is used.
            if (supportsMobilePhone
                && !countryCodeData.isNullOrEmpty()
            ) {
                // Falls back to "US" when the locale has no country (an empty string).
                val defaultCountryCode = Locale.getDefault().country.ifEmpty { "US" }
                val defaultCountryData =
                    countryCodeData.getForCountryCode(defaultCountryCode)
                commonInput.setupMixedInput(countryCodeData, defaultCountryData)
            } else {
                commonInput.setupEmailInput()
                // Phone sign-up enabled with no country codes is reported to the crash reporter,
                // while the form still falls back to email input.
                if (supportsMobilePhone) {
                    CrashReporter.recordException(
                        Exception("No country codes available on signup")
                    )
                }
            }
            submitButton.setOnClickListener { view ->
                onSignUpButtonClick(
                    this@CreateAccountFormPasswordLessView,
                    listener,
                    shouldCheckEnabled,
                    isTempUser,
                    view
                )
            }
        }
        // Runs last, after all listeners and input modes are set, and gives the name field its
        // normal and error backgrounds.
        applyInputDrawables()
    }
}
