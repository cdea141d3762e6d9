/*
 * Shows a one-time code entry page for phone verification, using a page spec and an optional phone
 * number taken from the fragment arguments. Entered codes, resend requests and the initial banner
 * go to a per-fragment OtpVerificationViewModel. Navigation goes through the activity-scoped
 * UserVerificationViewModel, which also holds the current flow and user id. Instances must come
 * from newInstance so that the arguments exist. onViewCreated builds the view model only when a
 * flow is active, then binds the page and observes state, error and signup events that redraw
 * banners and the resend text or move on to password reset or login.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.IconedBannerFormBinding
import app.business.userverification.UserVerificationViewModel
import app.business.userverification.VerificationFlow
import app.phoneverification.ErrorEvent
import app.phoneverification.OtpVerificationViewState
import app.text2.applyText
import app.text2.applyTextSpec
import app.text2.logSpecClick
import app.text2.setGone
import app.text2.setVisible
import analytics.EventLogger
import app.fonts.KeyboardUtil
import app.ui.extensions.toIntOrDefault
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api_models.buoi.auth.SignupFlowContext
import com.dorrenia.wish.api_models.buoi.userverification.OtpPageSpec
import com.dorrenia.wish.ui.activities.common.getColorResource
import dialogs.ErrorDialogs
import otpverification.OtpVerificationViewModel
import otpverification.OtpViewModelFactory
import provider.LoginFlow

class OtpVerificationFragment : Fragment() {
    /**
     * Shared with the hosting activity, so the flow and user id chosen on earlier pages are read
     * here, and navigation calls reach that same instance.
     */
    private val verificationModel: UserVerificationViewModel by activityViewModels()

    /**
     * Assigned only in onViewCreated's active-flow branch; every listener and observer that uses
     * it is registered after that assignment.
     */
    lateinit var viewModel: OtpVerificationViewModel

    private lateinit var binding: IconedBannerFormBinding

    companion object {
        private const val ARG_SPEC = "argSpec"
        private const val ARG_PHONE = "argPhone"

        /**
         * phone may be null and is passed to the view model factory unchanged.
         */
        fun newInstance(spec: OtpPageSpec, phone: String?): Fragment =
            OtpVerificationFragment().apply {
                arguments =
                    Bundle().apply {
                        putParcelable(ARG_SPEC, spec)
                        putString(ARG_PHONE, phone)
                    }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = IconedBannerFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // With no spec argument, nothing is bound: the layout stays as inflated, with no listeners
        // or observers.
        arguments?.getParcelable<OtpPageSpec>(ARG_SPEC)?.let { spec ->
            val phoneNumber = arguments?.getString(ARG_PHONE)
            if (verificationModel.getCurrentFlow() == null) {
                // Without an active verification flow the page cannot be shown
                with(ErrorDialogs) { reportMissingFlow() }
            } else {
                // The factory is used only when no model exists yet for this fragment; after that,
                // ViewModelProvider returns the stored instance.
                viewModel =
                    ViewModelProvider(this, OtpViewModelFactory(spec, phoneNumber))[OtpVerificationViewModel::class.java]
                // bindPage must run after the assignment because it ends by calling
                // viewModel.showBanner.
                bindPage(spec)
                observeViewModel()
            }
        }
    }

    private fun onCodeEntered(code: String) {
        val flow = verificationModel.getCurrentFlow()
        val userId = verificationModel.state.value?.userIdToVerify
        // Passwordless flows verify with the code alone. Every other case, including a null flow,
        // goes to verifyCode with the flow and a user id that may be null.
        when (flow) {
            VerificationFlow.PASSWORDLESS_SIGN_IN -> viewModel.verifyPasswordlessOtp(code)
            VerificationFlow.PASSWORDLESS_SIGN_UP -> viewModel.verifyPasswordlessSignUpOtp(code)
            else -> viewModel.verifyCode(code, flow, userId)
        }
    }

    private fun onCodeFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        // Acts only when focus is gained, so going back into the input clears the status shown
        // before.
        if (hasFocus) {
            viewModel.clearStatus()
        }
    }

    private fun onPrimaryButtonClick(
        page: OtpPageSpec,
        buttonView: TextView,
    ) {
        // Without a flow the click does nothing, not even the event logging below.
        val currentFlow = verificationModel.getCurrentFlow() ?: return
        page.commonPageSpec.buttonClickEventId?.let { EventLogger.trackEvent(it) }
        // A confirmation popup appears only when the spec has a modal and the resend limit is
        // reached. For example, if there is no modal, or the limit is not reached, the code is
        // resent at once.
        if (page.confirmPhoneModalSpec != null && viewModel.isResendLimitReached()) {
            KeyboardUtil.hideKeyboard(buttonView)
            // The popup is attached to the parent fragment. Its resend choice uses the flow
            // captured at click time, and its change choice returns to phone login.
            ErrorDialogs.showErrorPopup(
                fragment = requireParentFragment(),
                spec = page.confirmPhoneModalSpec,
                resendCodeOrLink = { submitAfterConfirm(currentFlow) },
                changePhoneOrEmail = { cancelConfirm() },
            )
        } else {
            viewModel.resendCode(currentFlow)
        }
    }

    private fun submitAfterConfirm(currentFlow: VerificationFlow) {
        viewModel.resendCode(currentFlow)
    }

    private fun cancelConfirm() {
        verificationModel.showPhoneLogin()
    }

    private fun onSecondaryClick() {
        verificationModel.showPasswordlessSignIn(LoginFlow.AuthType.PHONE)
    }

    private fun onSubtitleActionClick(
        spec: OtpPageSpec,
    ) {
        spec.subtitleActionLinkSpec?.logSpecClick()
        verificationModel.showPhoneLogin()
    }

    private fun renderError(event: ErrorEvent) {
        ErrorDialogs.showEvent(requireParentFragment(), event)
        // The banner and the input's error state both depend on whether the event has an iconed
        // error spec, so they are shown or cleared together.
        event.iconedErrorSpec?.let {
            binding.firstBannerView.bindWithMode(it)
            binding.firstBannerView.setVisible()
        } ?: binding.firstBannerView.setGone()
        binding.otpInput.errorState = event.iconedErrorSpec != null
    }

    private fun onLoginEvent(loginResponse: SignupFlowContext?) {
        // A null login response is ignored, so no login starts.
        if (loginResponse != null) {
            verificationModel.loginWithSignupContext(
                loginResponse = loginResponse,
                isFromOtpScreen = true,
            )
        }
    }

    private fun render(state: OtpVerificationViewState) {
        // A success banner replaces the resend text: when it is present the subtitle text is
        // hidden, and otherwise the resend text is rebuilt from the state's minutes.
        state.successBannerSpec?.let {
            binding.secondBannerView.bindWithMode(it)
            binding.secondBannerView.setVisible()
        } ?: binding.secondBannerView.setGone()

        if (state.successBannerSpec == null) {
            state.spec.buttonTextSpec?.let { buttonTextSpec ->
                renderButtonText(buttonTextSpec, state.resendDisableMinutes)
            }
            binding.subtitleText.setVisible()
        } else {
            binding.subtitleText.setGone()
        }
        ErrorDialogs.applyIconState(binding.image, state.imageState, state.spec)

        // Passes the toaster, token and reset page spec carried in the state straight to the
        // password reset page.
        if (state.codeVerified) {
            verificationModel.showPasswordReset(
                successToasterSpec = state.successToasterSpec,
                forgotPasswordToken = state.forgotPasswordToken,
                resetPasswordPageSpec = state.resetPasswordPageSpec,
            )
        }
    }

    private fun renderButtonText(
        buttonTextSpec: WishButtonViewSpec,
        remainingTimeInMinutes: Int,
    ) {
        // For example, resendDisableMinutes of 0 shows the spec text and enables the button, while
        // 3 shows the plural retry text for 3 minutes in gray and disables it.
        if (remainingTimeInMinutes <= 0) {
            binding.subtitleText.text = buttonTextSpec.text
            // Uses the spec color, with main_primary given to toIntOrDefault as the fallback.
            binding.subtitleText.setTextColor(buttonTextSpec.color.toIntOrDefault(requireContext().getColorResource(R.color.main_primary)))
            binding.subtitleText.isEnabled = true
        } else {
            binding.subtitleText.text =
                resources.getQuantityString(
                    R.plurals.otp_retry_button,
                    remainingTimeInMinutes,
                    remainingTimeInMinutes,
                )
            binding.subtitleText.setTextColor(requireContext().getColorResource(R.color.gray4))
            binding.subtitleText.isEnabled = false
        }
    }

    private fun observeViewModel() {
        val viewModel = viewModel
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are added again on the next onViewCreated.
        viewModel.state.observe(viewLifecycleOwner) { render(it) }
        viewModel.toastEvent.observe(viewLifecycleOwner) { renderError(it) }
        viewModel.signupFlowEvent.observe(
            viewLifecycleOwner,
            Observer(::onLoginEvent),
        )
    }

    /**
     * subtitleText acts as the resend button, footerText as the secondary action and titleText as
     * the subtitle action link, each wired to its handler here.
     */
    private fun bindPage(page: OtpPageSpec) {
        page.commonPageSpec.let { common ->
            common.emptyIconImageSpec.applyImageSpec(binding.image)
            binding.title.applyText(common.titleSpec)
            binding.subtitle.applyTextSpec(common.subtitleSpec)
        }
        binding.subtitleText.applyTextSpec(page.commonPageSpec.buttonTextSpec)
        binding.subtitleText.setOnClickListener { onPrimaryButtonClick(page, binding.subtitleText) }
        binding.footerText.applyTextSpec(page.secondaryButtonSpec)
        binding.footerText.setOnClickListener { onSecondaryClick() }
        binding.titleText.applyTextSpec(page.subtitleActionLinkSpec)
        binding.titleText.setOnClickListener { onSubtitleActionClick(page) }

        binding.otpInput.let { input ->
            // Six-digit verification code
            input.setup(6, ::onCodeEntered)
            input.setOnFocusChangeListener(::onCodeFocusChanged)
            KeyboardUtil.showKeyboardOnFocus(input)
        }
        page.commonPageSpec.pageImpressionEventId?.let { EventLogger.trackEvent(it) }
        // The initial confirmation banner is handed to the view model rather than bound directly,
        // so it is drawn through the same state path as later banners.
        page.confirmationStatusBannerSpec?.let { viewModel.showBanner(it) }
    }
}
