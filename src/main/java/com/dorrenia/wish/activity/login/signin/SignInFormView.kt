/*
 * A sign-in form that inflates its own layout and is wired up through setup, which connects the
 * submit, forgot-password and social buttons to a caller's SignInListener. The identifier field is
 * email-only or mixed phone/email, depending on whether AppConfigManager supplies country codes.
 * The field's current input type decides whether a submit is tracked and sent as a phone or an
 * email login. The submit button and the password field's submit action both pass through
 * validateInputs, while Facebook and Google sign-in skip validation; all of them build a
 * LoginRequestContext and call onSignIn.
 */
package com.dorrenia.wish.activity.login.signin

import analytics.EventLogger.TrackingEvent
import android.content.Context
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import appconfig2.AppConfigManager
import provider.LoginFlow.AuthType
import brivatix.LoginCredentials
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.common.getForCountryCode
import com.dorrenia.wish.ui.views.common.CommonInputView
import crashreporting.CrashReporter
import app.binding.LoginFormBinding
import app.auth2.PasswordFieldHelper
import app.device.LoginPreferences
import session.UserSession
import app.ui.extensions.trimmed
import app.fonts.KeyboardUtil
import app.text2.findBaseActivity
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.getTrimmedText
import app.text2.setTextOrHide
import app.text2.setVisibleOrGone
import java.util.Locale

class SignInFormView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding: LoginFormBinding
    /**
     * When true, validateInputs accepts an empty password.
     */
    private var passwordHidden: Boolean = false

    init {
        // Inflates with this view as the parent, so the form's children live directly inside this
        // ConstraintLayout.
        binding = LoginFormBinding.inflate(getLayoutInflater(), this)
    }

    /**
     * appConfigManager has no default, so every caller must pass it; null selects the email-only
     * input.
     */
    fun setup(
        listener: SignInListener,
        shouldPrefillEmail: Boolean = true,
        errorMessage: String? = null,
        preFillEmail: String? = null,
        hideSocialLogin: Boolean = false,
        isTempUser: Boolean = false,
        forgotPasswordListener: Runnable? = null,
        shouldHidePasswordField: Boolean = false,
        appConfigManager: AppConfigManager?,
    ) {
        passwordHidden = shouldHidePasswordField

        // A null errorMessage hides the warning text.
        binding.warningText.setTextOrHide(errorMessage)

        binding.submitButton.setOnClickListener { onSignInClicked(listener, isTempUser) }
        binding.forgotPasswordButton.setOnClickListener {
            TrackingEvent.CLICK_FORGOT_PASSWORD.send()
            forgotPasswordListener?.run()
        }
        // The forgot-password button is shown only when a listener is given to run.
        binding.forgotPasswordButton.setVisibleOrGone(forgotPasswordListener != null)
        binding.socialButtonsLayout.setFacebookClickListener { onFacebookSignInClicked(listener, isTempUser) }
        binding.socialButtonsLayout.setGoogleClickListener { onGoogleSignInClicked(listener, isTempUser) }
        binding.socialButtonsLayout.orientation = LinearLayout.VERTICAL
        binding.socialButtonsLayout.setVisibleOrGone(!hideSocialLogin)

        setupEmailOrMixedInput(shouldPrefillEmail, preFillEmail, appConfigManager)

        // Hidden-password mode turns the form into an account-confirmation step with terms text,
        // another title and a sign-in label. No password listeners are bound in this mode.
        if (shouldHidePasswordField) {
            with(binding.termsPolicyTextView) {
                setHyperlinkType(4)
                setFullPlaceHolder(getStringRes(R.string.create_account_placeholder))
                setTerms()
            }
            binding.title.text = getStringRes(R.string.you_have_a_wish_account)
            binding.passwordText.visibility = View.GONE
            binding.submitButton.text = getStringRes(R.string.sign_in)
        } else {
            setupPasswordField(listener, isTempUser)
        }
    }

    private fun setupEmailOrMixedInput(
        shouldPrefillEmail: Boolean,
        preFillEmail: String?,
        appConfigManager: AppConfigManager?
    ) {
        val input = binding.commonInput
        // This is null when the manager is null or its list has no value yet, and the email-only
        // branch handles both cases.
        val countries = appConfigManager?.countryCodeList?.value
        if (countries.isNullOrEmpty()) {
            input.setupEmailInput()
            input.setHint(input.getStringRes(R.string.email_address))
            // A missing list is reported but is not fatal; the user can still sign in by email.
            CrashReporter.recordException(Exception("No country codes available on signin"))
        } else {
            // The default country comes from the device locale and falls back to "US" when the
            // locale has no country. For example, a locale of en_GB gives "GB".
            input.setupMixedInput(countries, countries.getForCountryCode(Locale.getDefault().country.ifEmpty { "US" }))
            input.setHint(input.getStringRes(R.string.phone_number_or_email))
        }

        input.setOnFocusChangeListener { view, isFocused ->
            val bundle = PasswordFieldHelper.toTextInputParams(view as EditText)
            if (isFocused) {
                TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_IN_EMAIL_FIELD.sendWithExtras(bundle)
            } else {
                TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_IN_EMAIL_FIELD.sendWithExtras(bundle)
            }
        }

        if (shouldPrefillEmail) {
            // Prefilling happens after the input type is set up, so the text lands in the
            // configured field.
            prefillEmail(input, preFillEmail)
        }
    }

    private fun setupPasswordField(listener: SignInListener, isTempUser: Boolean) {
        val focusListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                TrackingEvent.CLICK_TO_BEGIN_EDITING_MOBILE_SIGN_IN_PASSWORD_FIELD.send()
                listener.onPasswordFocused(binding.termsPolicyTextView)
            } else {
                TrackingEvent.CLICK_TO_END_EDITING_MOBILE_SIGN_IN_PASSWORD_FIELD.send()
            }
        }
        // The trailing lambda lets the password field submit the form through the same validated
        // path as the button.
        PasswordFieldHelper.bindPasswordField(
            binding.passwordText,
            binding.passwordToggleButton,
            focusListener
        ) { onSignInClicked(listener, isTempUser) }

        binding.passwordText.setNormalDrawable(R.drawable.x_icon)
        binding.passwordText.setErrorDrawable(R.drawable.red_x_icon)
    }

    private fun onSignInClicked(listener: SignInListener, isTempUser: Boolean) {
        KeyboardUtil.hideKeyboard(this)
        TrackingEvent.CLICK_SIGN_IN.send()
        // Input types other than PHONE and EMAIL send no mode event, and in buildLoginRequest they
        // leave email and phone as the new context has them.
        val loginMode = binding.commonInput.inputType.toTrackingType()
        when {
            loginMode == AuthType.PHONE ->
                TrackingEvent.CLICK_PHONE_NUMBER_LOGIN.send()

            loginMode == AuthType.EMAIL ->
                TrackingEvent.CLICK_CLIENT_EMAIL_LOGIN.send()
        }
        // Only a valid form reaches the listener; otherwise validateInputs has already shown a
        // dialog and moved focus.
        if (validateInputs()) {
            listener.onSignIn(
                loginMode = loginMode,
                loginRequestContext = buildLoginRequest(loginMode, isTempUser),
            )
        }
    }

    /**
     * Facebook sign-in skips validateInputs, but buildLoginRequest still copies the password
     * field's text into the request.
     */
    private fun onFacebookSignInClicked(listener: SignInListener, isTempUser: Boolean) {
        KeyboardUtil.hideKeyboard(this)
        TrackingEvent.CLICK_FB_SIGN_IN.send()
        TrackingEvent.CLICK_FACEBOOK_LOGIN.send()
        val loginMode = AuthType.FACEBOOK
        listener.onSignIn(
            loginMode = loginMode,
            loginRequestContext = buildLoginRequest(loginMode, isTempUser),
        )
    }

    private fun onGoogleSignInClicked(listener: SignInListener, isTempUser: Boolean) {
        KeyboardUtil.hideKeyboard(this)
        TrackingEvent.CLICK_GOOGLE_SIGN_IN.send()
        TrackingEvent.CLICK_GOOGLE_LOGIN.send()
        val loginMode = AuthType.GOOGLE
        listener.onSignIn(
            loginMode = loginMode,
            loginRequestContext = buildLoginRequest(loginMode, isTempUser),
        )
    }

    private fun buildLoginRequest(
        loginMode: AuthType,
        isTempUser: Boolean
    ): LoginCredentials.LoginRequestContext {
        val loginRequestContext = LoginCredentials.LoginRequestContext()
        // The social modes match no branch, so email and phone keep their initial values in the
        // fresh context.
        when {
            loginMode == AuthType.EMAIL -> {
                loginRequestContext.email = binding.commonInput.text.trimmed()
                loginRequestContext.phone = null
            }

            loginMode == AuthType.PHONE -> {
                loginRequestContext.phone = binding.commonInput.text.trimmed()
                loginRequestContext.email = null
            }
        }
        // The password is copied for every mode, even when the field is hidden.
        loginRequestContext.password = binding.passwordText.getTrimmedText()
        if (isTempUser) {
            // tempUserId is attached only in the temporary-user flow.
            loginRequestContext.tempUserId = UserSession.getInstance().tempUserId
        }
        return loginRequestContext
    }

    private fun prefillEmail(commonInputView: CommonInputView, preFillEmail: String?) {
        var email = preFillEmail
        // An explicit preFillEmail wins; otherwise the stored "user_login_email" is used, and if
        // both are null the field is left untouched.
        if (email == null) {
            email = LoginPreferences.getString("user_login_email")
        }
        if (email != null) {
            commonInputView.setText(email)
        }
    }

    /**
     * Returns true only when the identifier is non-empty, is a well-formed address when the input
     * is in email mode, and the password is non-empty unless hidden. A malformed email returns at
     * once with its own dialog, before the password is checked. Empty fields are collected so that
     * one general dialog covers both, and focus goes to the first; for example, if both are empty,
     * the identifier gets focus.
     */
    private fun validateInputs(): Boolean {
        val erroredFields = mutableListOf<View>()
        val email = binding.commonInput.text.trimmed()
        // In phone mode, the identifier is checked only for being non-empty; no format check is
        // made.
        if (email.isNullOrEmpty()) {
            binding.commonInput.setError(null, true)
            erroredFields.add(binding.commonInput)
        } else if (binding.commonInput.inputType == CommonInputView.InputType.EMAIL &&
            !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        ) {
            binding.commonInput.setError(null, true)
            binding.commonInput.requestFocus()
            findBaseActivity()?.let {
                PasswordFieldHelper.showMultiButtonDialog(R.string.email_address_error_message, R.string.ok, it)
            }
            return false
        }
        val password = binding.passwordText.getTrimmedText()
        if (password.isNullOrEmpty() && !passwordHidden) {
            binding.passwordText.setError()
            erroredFields.add(binding.passwordText)
        }
        return if (erroredFields.isNotEmpty()) {
            findBaseActivity()?.let {
                PasswordFieldHelper.showMultiButtonDialog(R.string.sign_in_error_title, R.string.sign_in_error_message, it)
            }
            erroredFields[0].requestFocus()
            false
        } else {
            true
        }
    }

    /**
     * onSignIn receives the mode and the built request. onPasswordFocused receives the terms text
     * view each time the password field gains focus.
     */
    interface SignInListener {
        fun onSignIn(
            loginMode: AuthType,
            loginRequestContext: LoginCredentials.LoginRequestContext?,
        )

        fun onPasswordFocused(view: View)
    }
}
