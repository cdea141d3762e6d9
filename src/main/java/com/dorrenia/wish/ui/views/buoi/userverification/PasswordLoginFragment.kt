/*
 * Shows a password sign-in page built from a parcelable page spec and sends its button taps to two
 * view models. The activity-scoped UserVerificationViewModel holds shared login state (login mode,
 * email or phone, page specs) and handles navigation and sign-in. The fragment-scoped
 * PasswordViewModel sends verification requests and reports loading, request-sent and popup-error
 * state. newInstance puts the spec in the arguments, and onViewCreated binds the page and starts
 * observing only when that spec is present. When a request has been sent, the fragment asks the
 * shared model to show the email-requested or OTP page that matches the login mode.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.PasswordLoginBinding
import app.attrs.ImageLoaders
import app.business.userverification.UserVerificationViewModel
import app.business.userverification.VerificationFlow
import app.livedata.filterNonNull
import app.phoneverification.ErrorEvent
import app.text2.applyButtonSpec
import app.text2.applyText
import app.text2.applyTextSpec
import app.text2.logSpecClick
import app.text2.setVisible
import app.userverification.password.PasswordViewModel
import app.userverification.password.PasswordViewState
import brivatix.LoginCredentials
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.auth.PasswordSignInPageSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import dialogs.ErrorDialogs
import session.UserSession
import provider.LoginFlow

class PasswordLoginFragment : Fragment() {
    /**
     * Scoped to the activity, so login mode, contact values and page specs set on earlier screens
     * are visible here.
     */
    private val loginViewModel by activityViewModels<UserVerificationViewModel>()
    /**
     * Scoped to this fragment, so its loading and request state belong to this page only.
     */
    private val verificationViewModel by viewModels<PasswordViewModel>()

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    lateinit var binding: PasswordLoginBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = PasswordLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a spec the page stays unbound, with no click listeners and no observers.
        val spec = arguments?.getParcelable<PasswordSignInPageSpec>(ARG_SPEC)
        spec?.let {
            bindPage(spec)
            observeViewModels()
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop when the view is destroyed. The view
     * model that apply returns is not used.
     */
    private fun observeViewModels() = verificationViewModel.apply {
        // filterNonNull drops null events, so only real errors open a dialog.
        verificationViewModel.popupEvent.filterNonNull().observe(viewLifecycleOwner, ::onError)
        state.observe(viewLifecycleOwner, ::onStateChange)
    }

    private fun onError(errorEvent: ErrorEvent) {
        // The dialog goes to the parent fragment; requireParentFragment throws if this fragment is
        // not nested.
        ErrorDialogs.showEvent(requireParentFragment(), errorEvent)
    }

    /**
     * Each emitted state shows or hides the loading dialog. The host activity must be a
     * BaseActivity, or the cast throws.
     */
    private fun onStateChange(viewState: PasswordViewState) {
        if (viewState.isLoading) {
            (activity as BaseActivity).showLoadingDialog()
        } else {
            (activity as BaseActivity).hideLoadingDialog()
        }

        // Navigation runs on every emitted state whose requestSent is true.
        if (viewState.requestSent) {
            requestVerificationCode()
        }
    }

    private fun requestVerificationCode() {
        // Returns quietly if the shared state or its login mode is missing.
        val state = loginViewModel.state.value ?: return
        val loginMode = state.loginMode ?: return
        // A mode opens its page only when the matching page spec exists; for example, EMAIL with
        // no emailRequestedPageSpec does nothing.
        if (loginMode == LoginFlow.AuthType.EMAIL) {
            state.verificationPageSpecs?.emailRequestedPageSpec?.let {
                loginViewModel.showEmailRequested(it, state.forgotPasswordEmail)
            }
        }

        if (loginMode == LoginFlow.AuthType.PHONE) {
            state.verificationPageSpecs?.otpPageSpec?.let {
                loginViewModel.showOtpPage(it, state.phoneNumber)
            }
        }
    }

    /**
     * Returns trackEvent's result, or null when the spec has no impression event id.
     */
    fun bindPage(spec: PasswordSignInPageSpec): Unit? {
        binding.apply {
            ImageLoaders.forView(image).load(spec.displayImageSpec.imageUrl).into(image)
            title.applyText(spec.titleTextSpec)
            subtitle.applyTextSpec(spec.subtitleTextSpec)
            requestVerificationButton.applyButtonSpec(spec.sendVerificationButtonTextSpec)
            // The presence of a send-verification button picks the notice text, and only in that
            // case is verificationNotice made visible.
            if (spec.sendVerificationButtonTextSpec != null) {
                instructions.setText(R.string.user_verification_login_verification_link_notice_text)
                verificationNotice.setVisible()
            } else {
                instructions.setText(R.string.user_verification_login_verification_code_notice_text)
            }
            // The listeners are companion functions that receive the fragment explicitly.
            requestVerificationButton.setOnClickListener { onSendVerificationClick(this@PasswordLoginFragment, spec, it) }
            // The hint is replaced only when the spec supplies password text.
            spec.passwordTextSpec?.let { this.password.hint = it.text }
            loginButton.applyButtonSpec(spec.actionButtonTextSpec)
            loginButton.setOnClickListener { onLoginClick(spec, this@PasswordLoginFragment, this, it) }
            forgotPasswordButton.applyTextSpec(spec.forgotPasswordButtonTextSpec)
            forgotPasswordButton.setOnClickListener { onForgotPasswordClick(spec, this@PasswordLoginFragment, it) }
            changeAccount.applyTextSpec(spec.changeEmailButtonTextSpec)
            changeAccount.setOnClickListener { onChangeEmailClick(spec, this@PasswordLoginFragment, it) }
        }
        return spec.impressionEventId?.let {
            EventLogger.trackEvent(it)
        }
    }

    /**
     * Read at click time. Any mode other than PHONE, including a null mode, selects the email
     * forgot-password flow.
     */
    private val verificationType: VerificationFlow
        get() {
            val loginMode = loginViewModel.state.value?.loginMode
            return if (loginMode == LoginFlow.AuthType.PHONE) {
                VerificationFlow.FORGOT_PASSWORD_PHONE_NUMBER_VERIFICATION
            } else {
                VerificationFlow.FORGOT_PASSWORD_EMAIL_VERIFICATION
            }
        }

    companion object {

        /**
         * The same key is used by newInstance to store the spec and by onViewCreated to read it.
         */
        private const val ARG_SPEC = "argSpec"

        fun newInstance(passwordSignInPageSpec: PasswordSignInPageSpec): Fragment {
            val fragment = PasswordLoginFragment()
            val arguments = Bundle()
            arguments.putParcelable(ARG_SPEC, passwordSignInPageSpec)
            fragment.arguments = arguments

            return fragment
        }

        /**
         * The click is logged before any request. If the contact value for the mode is null,
         * nothing is sent; for example, PHONE with a null phoneNumber only logs the click.
         */
        private fun onSendVerificationClick(fragment: PasswordLoginFragment, spec: PasswordSignInPageSpec, view: View) {
            val state = fragment.loginViewModel.state.value ?: return
            val loginMode = state.loginMode ?: return
            spec.sendVerificationButtonTextSpec?.logSpecClick()
            if (loginMode == LoginFlow.AuthType.EMAIL && state.forgotPasswordEmail != null) {
                fragment.verificationViewModel.requestPasswordlessEmail(email = state.forgotPasswordEmail)

            } else if (loginMode == LoginFlow.AuthType.PHONE && state.phoneNumber != null) {
                fragment.verificationViewModel.requestPhoneCode(state.phoneNumber)
            }
        }

        private fun onLoginClick(
            spec: PasswordSignInPageSpec,
            fragment: PasswordLoginFragment,
            binding: PasswordLoginBinding,
            view: View,
        ) {
            spec.actionButtonTextSpec?.logSpecClick()
            // The field is read at tap time, and an empty string is submitted as it is.
            val password = binding.password.text.toString()
            fragment.submitPassword(password)
        }

        private fun onForgotPasswordClick(spec: PasswordSignInPageSpec, fragment: PasswordLoginFragment, view: View) {
            spec.forgotPasswordButtonTextSpec?.logSpecClick()
            // The flow is taken from the current login mode when the button is tapped.
            fragment.loginViewModel.setFlow(fragment.verificationType)
        }

        private fun onChangeEmailClick(spec: PasswordSignInPageSpec, fragment: PasswordLoginFragment, view: View) {
            // Sends the user back to the login screen through the shared model.
            spec.changeEmailButtonTextSpec?.logSpecClick()
            fragment.loginViewModel.showLoginScreen()
        }

    }

    /**
     * Returns without showing the loading dialog if the state or mode is missing. Otherwise the
     * dialog is shown here directly, not through PasswordViewState.
     */
    private fun submitPassword(password: String) {
        val state = loginViewModel.state.value ?: return
        val loginMode = state.loginMode ?: return
        (activity as BaseActivity).showLoadingDialog()
        val loginContext = LoginCredentials.LoginRequestContext().apply {
            this.password = password
            // A user id is attached only while a session is logged in.
            if (UserSession.instance().isLoggedIn()) {
                userId = UserSession.instance().getUserId()
            }
            // Only the identifier that matches the mode is set, and forgotPasswordEmail serves as
            // the sign-in email.
            if (loginMode == LoginFlow.AuthType.EMAIL) {
                email = state.forgotPasswordEmail
            } else if (loginMode == LoginFlow.AuthType.PHONE) {
                phoneNumber = state.phoneNumber
            }
        }
        loginViewModel.startSignIn(loginMode, loginContext)
    }
}
