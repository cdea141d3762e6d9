/*
 * Runs the temp-user sign-in form: it sets up the form view with this fragment as listener, fills
 * a value-prop banner and routes submitted credentials. Social logins, and all logins when the
 * passwordless experiments are off, go straight to the activity-scoped UserVerificationViewModel.
 * Otherwise the fragment-scoped AuthenticationViewModel looks the user up first. The LoginState
 * events it emits, observed from setupBinding, choose the next screen. onSignIn stores the request
 * context and shows a loading dialog before a lookup, and onAuthEvent hides that dialog and reads
 * the stored context.
 */
package com.dorrenia.wish.activity.tempuser.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import appconfig2.AppConfigManager
import app.binding.SignInBinding
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.login.signin.SignInFormView
import com.dorrenia.wish.api.model.WishTextViewSpec
import authentication.AuthenticationViewModel
import authentication.LoginState
import authentication.PromoType
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.buoi.userverification.UserVerificationActivity
import config.AppSession
import config.ExperimentDataCenter
import dagger.hilt.android.AndroidEntryPoint
import app.login2.LoginHelper
import app.device.LoginPreferences
import provider.LoginFlow.AuthType
import app.ui.extensions.scrollToViewWithPadding
import session.UserSession
import analytics.EventLogger.TrackingEvent
import app.business.userverification.UserVerificationViewModel
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getStringRes
import app.text2.setVisibleIf

@AndroidEntryPoint
class SignInFragment :
    Hilt_SignInFragment(),
    SignInFormView.SignInListener {
    /**
     * Assigned in onCreateView, which runs before onViewCreated and setupBinding use it.
     */
    private lateinit var binding: SignInBinding

    // Scope this to the activity.
    val viewModel by activityViewModels<UserVerificationViewModel>()

    /**
     * Read once, when the fragment instance is constructed.
     */
    private val passwordlessEnabled = UserSession.getInstance().isPasswordlessEnabled
    /**
     * Set only in onSignIn; onAuthEvent reads its email or phone, so lookup events must follow an
     * onSignIn on this instance.
     */
    private lateinit var loginRequestContext: LoginRequestContext

    /**
     * Scoped to this fragment, unlike viewModel, which is shared across the activity.
     */
    val valuePropViewModel: AuthenticationViewModel by viewModels()
    /**
     * Passed to the form view and read for the sign-in text spec; both uses accept null.
     */
    var valuePropModel: AppConfigManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SignInBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            binding.setupBinding()

            // INVISIBLE keeps the title's space in the layout, so the content below does not shift
            // up.
            if (ExperimentDataCenter.isPasswordlessSignupEnabled()) {
                titleText.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Declared as an extension on the binding so the form and value-prop views can be reached
     * without a prefix.
     */
    fun SignInBinding.setupBinding() {
        formView.setup(
            this@SignInFragment,
            false,
            isTempUser = true,
            forgotPasswordListener = Runnable { startActivity(UserVerificationActivity.createForgotPasswordIntent(activity as BaseActivity)) },
            shouldHidePasswordField = passwordlessEnabled,
            appConfigManager = valuePropModel
        )
        // -1 means there is no error banner title; for example, a null banner gives -1, and
        // updateValuePropText then falls back to the promo check.
        updateValuePropText(viewModel.getCurrentErrorBanner()?.titleRes ?: -1)
        TrackingEvent.IMPRESSION_SIGN_IN_PAGE.send()
        analytics.amplitude.EventLogger.logSessionStart()
        // Observing with viewLifecycleOwner ends the subscription when the view is destroyed, and
        // the next setupBinding call subscribes again.
        valuePropViewModel.events.observe(viewLifecycleOwner, ::onAuthEvent)
    }

    private fun onAuthEvent(event: LoginState?) {
        // Null events are dropped before the dialog is hidden, so any loading dialog stays up.
        if (event == null) return
        (activity as BaseActivity).hideLoadingDialog()
        // RequirePassword passes the email, or the phone when the email is null. Idle is treated
        // as a verification error, and Error shows the message on the activity.
        when (event) {
            is LoginState.EmailRequested -> {
                // Stores the looked-up email under "passwordlessEmail" so that later screens can
                // read it from LoginPreferences.
                LoginPreferences.setString("passwordlessEmail", loginRequestContext.email)
                viewModel.showEmailRequested(
                    event.spec,
                    isSignUp = event.isSignUp,
                    passwordSignInPageSpec = event.passwordSigninPageSpec,
                )
            }
            is LoginState.OTPRequested -> viewModel.showOtpPage(
                event.spec,
                phoneNumber = loginRequestContext.phone,
                isSignUp = event.isSignUp,
                passwordSignInPageSpec = event.passwordSigninPageSpec,
            )
            is LoginState.RequirePassword -> viewModel.showPasswordlessSignIn(
                event.loginMode,
                event.email ?: event.phone,
                event.passwordlessSigninSpecs
            )
            is LoginState.Idle -> viewModel.showVerificationError()
            is LoginState.Error -> (activity as BaseActivity).showErrorMessage(event.errorMessage)
        }
    }

    /**
     * A real banner title takes precedence. Without one, the promo text spec is used only when the
     * promo type is FIRST_PURCHASE_INCENTIVE.
     */
    private fun updateValuePropText(identifier: Int) {
        if (identifier != -1) {
            binding.valueProp.text = binding.root.getStringRes(identifier)
        } else if (AppSession.getInstance().getPromoTypeValue() == PromoType.FIRST_PURCHASE_INCENTIVE.value) {
            valuePropModel?.signInTextSpec?.let {
                binding.valueProp.applyTextViewSpec(
                    WishTextViewSpec(it)
                )
            }
        }
        // When neither branch set text, the current text decides visibility, so an empty value
        // prop stays hidden.
        binding.valueProp.setVisibleIf(binding.valueProp.text.isNotEmpty())
    }

    override fun onPasswordFocused(termsView: View) {
        // Any exception, including a failed cast when the parent is not a NestedScrollView, is
        // swallowed and no scroll happens.
        try {
            scrollToTermsDelayed(binding.root.parent as NestedScrollView, termsView)
        } catch (ignored: Exception) {
        }
    }

    private fun scrollToTermsDelayed(
        scrollView: NestedScrollView,
        termsView: View
    ) {
        // The scroll is posted to run 500 ms after focus, on termsView's message queue.
        termsView.postDelayed(
            {
                scrollView.scrollToViewWithPadding(
                    termsView,
                    scrollView.getDimensionPixelSize(R.dimen.keyboard_terms_scroll_padding).toFloat()
                )
            },
            500
        )
    }

    override fun onSignIn(
        loginMode: AuthType,
        loginRequestContext: LoginRequestContext?
    ) {
        // A null context returns before the dialog is shown, so no loading dialog is left open.
        if (loginRequestContext == null) return
        (activity as BaseActivity).showLoadingDialog()
        // Saved for onAuthEvent, which reads its email and phone when lookup results arrive.
        this.loginRequestContext = loginRequestContext
        // Social modes always skip the user lookup, even when the passwordless experiments are on.
        if (with(LoginHelper) { loginMode.isSocialLoginMode() }) {
            viewModel.startSignIn(loginMode, loginRequestContext)
        } else if (ExperimentDataCenter.isPasswordlessSigninV1Shown() ||
            ExperimentDataCenter.isPasswordlessSignupEnabled()
        ) {
            // The result comes back through valuePropViewModel.events to onAuthEvent, which hides
            // the dialog.
            valuePropViewModel.lookupUser(loginRequestContext)
        } else {
            viewModel.startSignIn(loginMode, loginRequestContext)
        }
    }
}
