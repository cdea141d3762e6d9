/*
 * Runs an email confirmation screen. Once the view is bound, it sends a verification code taken
 * from the hosting activity to a shared view model. It then reacts to three observed streams: UI
 * state, error events and login events. State updates toggle the activity's spinner, record
 * whether verification succeeded, trigger navigation on success and fill the page from a page
 * spec. Navigation depends on the stored flow value and the "emailConfirmationRequested"
 * preference flag. Login events start an email login whose success stores credentials in
 * preferences and completes login through the authentication service.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.content.Intent
import androidx.fragment.app.activityViewModels
import app.address.ValuedEnum
import app.binding.ScrollContentBinding
import app.business.userverification.EmailConfirmationViewModel
import app.business.userverification.VerificationFlow
import app.device.LoginPreferences
import app.login2.BannerType
import app.login2.LoginHelper
import app.login3.ErrorContext
import app.login3.LoginData
import app.login3.LoginMode
import app.login4.AuthenticationData
import app.phoneverification.EmailConfirmationViewState
import app.shared.ui.ErrorEvent
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.setVisible
import brivatix.LoginCredentials
import brivatix.LoginCredentials.LoginRequestContext
import com.dorrenia.wish.activity.browse.BrowseActivity
import com.dorrenia.wish.activity.login.swipeablewall.SwipeableAuthenticationActivity
import com.dorrenia.wish.api_models.buoi.userverification.EmailConfirmationPageSpec
import com.dorrenia.wish.ui.activities.buoi.forgotpassword.ResetPasswordActivity
import com.dorrenia.wish.ui.activities.buoi.userverification.EmailConfirmationActivity
import com.dorrenia.wish.ui.activities.buoi.userverification.UserVerificationActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import login.LoginNavigation
import authentication.AuthenticationService

class EmailConfirmationFragment :
    BindingUiFragment<EmailConfirmationActivity, ScrollContentBinding>() {

    /**
     * activityViewModels scopes the view model to the hosting activity, so the fragment shares its
     * state with that activity rather than owning it.
     */
    private val viewModelDelegate = activityViewModels<EmailConfirmationViewModel>()
    private val viewModel get() = viewModelDelegate.value

    /**
     * Set from each rendered state and passed to UserVerificationActivity as an extra.
     */
    private var emailVerified: Boolean = false

    /**
     * Holds the raw numeric flow, replaced from the activity in onBindingReady and mapped back to
     * a VerificationFlow, falling back to EXISTING_USER_EMAIL_VERIFICATION when no value matches.
     */
    private var verificationFlow: Int =
        VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION.value

    override fun createBinding(): ScrollContentBinding {
        return ScrollContentBinding.inflate(layoutInflater)
    }

    override fun onBindingReady(binding: ScrollContentBinding) {
        val emailConfirmationCode = baseActivity.verificationCode
        verificationFlow = baseActivity.verificationFlow
        observeViewModel()

        // Without a code nothing is verified, and the screen only renders whatever state the view
        // model already holds.
        if (emailConfirmationCode != null) {
            viewModel.verifyEmailCode(
                emailConfirmationCode,
                ValuedEnum.getEnumFromValue(
                    VerificationFlow::class.java,
                    verificationFlow,
                    VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION
                )
            )
        }
    }

    override fun restoreImages() {
        binding.image.restoreImages()
    }

    override fun releaseImages() {
        binding.image.releaseImages()
    }

    private fun navigateAfterVerification(forceFinish: Boolean = false) {
        val flow = ValuedEnum.getEnumFromValue(
            VerificationFlow::class.java,
            verificationFlow,
            VerificationFlow.EXISTING_USER_EMAIL_VERIFICATION
        )
        // The forgot-password flow ignores both forceFinish and the preference flag.
        if(flow.isForgotPassword) {
            navigateToAuthentication()
            return
        }

        val requestedEmailConfirmation = LoginPreferences.getBoolean("emailConfirmationRequested")
        // Example: passwordless flow, flag set, automatic call. The flag is cleared and the screen
        // stays. A later automatic call then finds the flag false and does nothing, while a button
        // tap with forceFinish opens BrowseActivity.
        if (flow.isPasswordless && requestedEmailConfirmation && !forceFinish) {
            LoginPreferences.clear("emailConfirmationRequested")
            return
        }

        val intent = if (requestedEmailConfirmation) {
            LoginPreferences.clear("emailConfirmationRequested")
            Intent(
                context,
                UserVerificationActivity::class.java,
            ).apply {
                putExtra("extraEmailVerified", emailVerified)
                putExtra("extraVerificationFlow", verificationFlow)
            }
        } else {
            Intent(
                context,
                BrowseActivity::class.java,
            )
        }

        // Example: a non-passwordless flow with the flag unset, called from render. A browse
        // intent is built but never started, so only the button's forced call leaves the screen.
        val hasValidIntent = requestedEmailConfirmation || forceFinish

        if (hasValidIntent) {
            baseActivity.startActivity(intent)
            baseActivity.finish()
        }
    }

    private fun navigateToAuthentication() {
        // With no state value yet, nothing happens.
        val state = viewModel.uiState.value ?: return

        // A failed verification returns to authentication. Success needs the page spec, code and
        // user id, and each checkNotNull throws IllegalStateException if its value is null.
        val intent = if(!state.isSuccessful) {
            Intent(
                baseActivity,
                SwipeableAuthenticationActivity::class.java
            )
        } else {
            val resetPasswordPageSpec = checkNotNull(state.resetPasswordPageSpec)
            val verificationCode = checkNotNull(state.verificationCode) { "Required value was null." }
            val verificationEmail = checkNotNull(state.userIdToVerify)

            ResetPasswordActivity.createIntent(
                baseActivity,
                resetPasswordPageSpec,
                verificationCode,
                verificationEmail
            )
        }

        // With FLAG_ACTIVITY_CLEAR_TOP, if the target activity is already in the task, the
        // activities above it are cleared instead of stacking a new copy.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        baseActivity.startActivity(intent)
        baseActivity.finish()
    }

    private fun onAuthEvent(authData: AuthenticationData?) {
        if(authData == null) return
        val credentials = authData.loginRequestContext
        val loginData = authData.loginData
        // The event is ignored unless both the request context and the login data are present.
        if(credentials == null || loginData == null) return

        LoginHelper.login(
            baseActivity,
            LoginMode.EMAIL,
            credentials,
            loginData,
            AuthenticationService(),
            BannerType.UNKNOWN,
            onLoginSuccess = { authData ->
                onPasswordlessLoginSuccess(credentials, loginData, authData)
            },
            onLoginFailure = { errorContext ->
                onPasswordlessLoginFailure(errorContext)
            }
        )
    }

    private fun onPasswordlessLoginSuccess(
        credentials: LoginRequestContext,
        loginData: LoginData,
        data: LoginData,
    ) {
        LoginPreferences.clear("passwordlessEmail")
        LoginPreferences.setBoolean("isPasswordlessLogin", true)
        LoginPreferences.save("user_login_email", credentials.email)
        // The token comes from the event's login data, not from the data returned on success.
        LoginPreferences.save("user_relogin_password", loginData.passwordlessAuthToken)

        AuthenticationService.completeLogin(
            loginData.userId!!,
            credentials,
            null
        )

        with(LoginNavigation) { baseActivity.applyLoginData(data) }
    }

    private fun onPasswordlessLoginFailure(errorContext: ErrorContext?) {
        with(LoginNavigation) { baseActivity.showErrorDialog(errorContext) }
        // The error dialog is shown before the activity handles the failure.
        baseActivity.handleLoginFailure(true)
    }

    private fun render(state: EmailConfirmationViewState) = with(binding) {
        if (state.isLoading) {
            baseActivity.showLoadingSpinner()
        } else {
            baseActivity.hideLoadingSpinner()
        }

        emailVerified = state.isSuccessful

        // render runs on every state update, so this can fire repeatedly while successful.
        // Clearing the preference flag on the first pass keeps later automatic passes from
        // starting activities again.
        if(state.isSuccessful) {
            navigateAfterVerification()
        }


        // The page spec is applied after the navigation check, and a missing spec leaves the views
        // unchanged.
        state.pageSpec?.let(::renderPageSpec)
    }

    private fun renderError(state: ErrorEvent) {
        baseActivity.showErrorMessage(
            state.errorMessage,
            state.exitAfterClosing
        )
    }

    private fun renderPageSpec(spec: EmailConfirmationPageSpec) = with(binding) {
        // The image is made visible only when the spec has one; otherwise its visibility is
        // untouched.
        spec.imageSpec?.let { imageSpec ->
            imageSpec.applyImageSpec(image)
            image.setVisible()
        }
        title.applyTextViewSpec(spec.titleSpec)
        summary.applyTextViewSpec(spec.subtitleSpec)
        button.applyButtonSpec(spec.buttonSpec)

        // The listener is replaced on each spec render, and a tap always forces navigation through
        // forceFinish.
        binding.button.setOnClickListener {
            navigateAfterVerification(true)
        }
    }


    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they stop when the fragment's view is
        // destroyed.
        viewModel.uiState.observe(viewLifecycleOwner, ::render)

        viewModel.errors.observe(viewLifecycleOwner, ::renderError)

        viewModel.loginEvents.observe(viewLifecycleOwner, ::onAuthEvent)
    }
}
