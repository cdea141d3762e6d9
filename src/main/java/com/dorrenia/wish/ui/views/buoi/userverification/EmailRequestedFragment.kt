/*
 * Shows the page telling a user that a verification email was requested, built from a parcelable
 * page spec passed in the fragment arguments. onViewCreated reads that spec and an optional
 * forgot-password email, gets the current flow from the activity-scoped UserVerificationViewModel,
 * then bindRequestedPage fills the views and wires the buttons. The activity-scoped model handles
 * polling while the fragment is resumed and moves the user to other pages. The fragment-scoped
 * EmailVerificationViewModel sends resend requests, and its uiState and emailEvents feed render
 * and renderError. Both observers are registered only after spec has been assigned.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import analytics.EventLogger
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import app.fonts.ColorUtil
import app.binding.DialogBannerBinding
import dialogs.ErrorDialogs
import app.text2.applyButtonSpec
import app.text2.applyTextSpec
import app.text2.logSpecClick
import app.text2.setEnabledWithAlpha
import app.text2.setGone
import app.text2.setVisible
import provider.LoginFlow
import app.phoneverification.EmailVerificationViewState
import app.phoneverification.ErrorEvent
import app.business.userverification.EmailVerificationViewModel
import app.business.userverification.UserVerificationViewModel
import app.business.userverification.VerificationFlow

class EmailRequestedFragment : Fragment() {
    companion object {
        fun newInstance(
            spec: BaseVerificationPageSpec.EmailRequestedPageSpec,
            forgotPasswordEmail: String?
        ): Fragment {
            // Both values go into the arguments Bundle so they survive fragment recreation;
            // forgotPasswordEmail may be null and is later passed as the email for resend
            // requests.
            return EmailRequestedFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SPEC, spec)
                    putString(ARG_FORGOT_PASSWORD_EMAIL, forgotPasswordEmail)
                }
            }
        }

        private const val ARG_SPEC = "argSpec"
        private const val ARG_FORGOT_PASSWORD_EMAIL = "argForgotPasswordEmail"
    }

    /**
     * Assigned only in onViewCreated. If the argument is missing, it stays unset and no observer
     * that reads it is registered.
     */
    private lateinit var spec: BaseVerificationPageSpec.EmailRequestedPageSpec
    private val stateViewModel: UserVerificationViewModel by activityViewModels()
    private val emailViewModel: EmailVerificationViewModel by viewModels()
    lateinit var binding: DialogBannerBinding
    /**
     * Lets render tell the first emailSent=false state apart from later ones.
     */
    private var hasRenderedOnce = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DialogBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The return exits onViewCreated itself, because let is inline, so a missing spec
            // leaves the page unbound.
            spec = (it.getParcelable<BaseVerificationPageSpec.EmailRequestedPageSpec>(ARG_SPEC))
                ?: return
            val forgotPasswordEmail = arguments?.getString(ARG_FORGOT_PASSWORD_EMAIL)
            val flow = stateViewModel.getCurrentFlow()
            // Without a flow the buttons cannot choose where to navigate, so the error is reported
            // and nothing is bound.
            if (flow == null) {
                with(ErrorDialogs) { reportMissingFlow() }
                return
            }
            bindRequestedPage(spec, flow, forgotPasswordEmail)
        }
    }

    override fun onResume() {
        super.onResume()
        // Polling runs only between onResume and onPause.
        stateViewModel.startPolling()
    }

    override fun onPause() {
        super.onPause()
        stateViewModel.stopPolling()
    }

    /**
     * Returns null when successToasterSpec is null; otherwise it returns the result of showBanner
     * for that toaster.
     */
    fun bindRequestedPage(
        spec: BaseVerificationPageSpec.EmailRequestedPageSpec,
        flow: VerificationFlow,
        forgotPasswordEmail: String?,
    ): Unit? {
        spec.displayImageSpec.applyImageSpec(binding.image)
        binding.title.applyTextSpec(spec.titleSpec)
        binding.subtitle.applyTextSpec(spec.subtitleSpec)
        binding.primaryButton.applyButtonSpec(spec.continueButtonSpec)
        binding.primaryButton.setOnClickListener {
            spec.continueButtonSpec?.let {
                it.logSpecClick()
            }
            // Opens the main activity of the device's email app. FLAG_ACTIVITY_NEW_TASK starts it
            // in its own task.
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_APP_EMAIL)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
        binding.changeEmail.applyTextSpec(spec.changeEmailTextSpec)
        binding.changeEmail.setOnClickListener {
            spec.changeEmailTextSpec?.logSpecClick()
            // Changing the email goes back to passwordless sign-in with EMAIL auth in that flow,
            // and to email login in every other flow.
            if (flow == VerificationFlow.PASSWORDLESS_SIGN_IN) {
                stateViewModel.showPasswordlessSignIn(LoginFlow.AuthType.EMAIL)
            } else {
                stateViewModel.showEmailLogin()
            }
        }
        if (flow == VerificationFlow.PASSWORDLESS_SIGN_IN) {
            // Passwordless sign-in swaps in a different set of constraints
            ConstraintSet().apply {
                load(context, R.layout.view_verification_header)
                applyTo(binding.root)
            }
        }

        binding.resendButton.applyButtonSpec(spec.resendEmailButtonSpec)
        binding.resendButton.background = requireContext().getDrawableResource(R.drawable.facebook_button_background)
        binding.resendButton.setOnClickListener {
            spec.resendEmailButtonSpec.logSpecClick()
            val confirmEmailModalSpec = spec.confirmEmailModalSpec
            // The confirm modal is shown only when the spec has one and canRetry is true. In every
            // other case the email is requested again at once. The modal's change option always
            // goes to email login, whatever the flow.
            if (confirmEmailModalSpec != null && emailViewModel.canRetry()) {
                val requireParentFragment = requireParentFragment()
                ErrorDialogs.showErrorPopup(
                    fragment = requireParentFragment,
                    spec = confirmEmailModalSpec,
                    resendCodeOrLink = {
                        emailViewModel.requestVerificationEmail(flow = flow, email = forgotPasswordEmail)
                    },
                    changePhoneOrEmail = {
                        stateViewModel.showEmailLogin()
                    }
                )
            } else {
                emailViewModel.requestVerificationEmail(flow = flow, email = forgotPasswordEmail)
            }
        }
        // The resend interval from the spec is handed over before the observers start, so the
        // first rendered state can already reflect it.
        emailViewModel.setResendDelay(spec.resendResetTimeInterval)

        val confirmationStatusBannerSpec = spec.confirmationStatusBannerSpec
        // With a status banner spec, that banner is shown and a resend is triggered straight away.
        // Otherwise the banner is preset with the success spec and stays hidden until render shows
        // it.
        if (confirmationStatusBannerSpec != null) {
            binding.banner.bindWithMode(confirmationStatusBannerSpec)
            emailViewModel.resendEmail()
        } else {
            binding.banner.bindWithMode(spec.resendEmailSuccessSpec)
            binding.banner.setGone()
        }
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        emailViewModel.uiState.observe(viewLifecycleOwner, ::render)
        emailViewModel.emailEvents.observe(viewLifecycleOwner, ::renderError)

        spec.pageImpressionEventId?.let { EventLogger.trackEvent(it) }
        // The with block brings ErrorDialogs members into scope for this showBanner call; the cast
        // throws if the host activity is not a BaseActivity.
        with(ErrorDialogs) { stateViewModel.showBanner(activity as BaseActivity) }
        return spec.successToasterSpec?.let { stateViewModel.showBanner(it) }
    }

    /**
     * Assumes the parent fragment is a UiFragment; the cast throws otherwise.
     */
    private fun render(state: EmailVerificationViewState) {
        (parentFragment as UiFragment<*>).getBaseActivity().let { activity ->
            when (state.isLoading) {
                true -> activity.showLoadingSpinner()
                false -> activity.hideLoadingSpinner()
            }
        }
        // For example, the first false state only sets hasRenderedOnce and hides the banner. A
        // later false state rebinds it to resendEmailSuccessSpec and hides it, ready for the next
        // true state to show it.
        when (state.emailSent) {
            false -> {
                // The first state only hides the banner; later ones report a successful resend
                if (hasRenderedOnce) {
                    binding.banner.bindWithMode(spec.resendEmailSuccessSpec)
                } else {
                    hasRenderedOnce = true
                }
                binding.banner.setGone()
            }
            true -> {
                binding.banner.setVisible()
            }
        }
        // renderResendButton sets isEnabled again right after this, so the final enabled state
        // follows resendDisableMinutes.
        binding.resendButton.setEnabledWithAlpha(!state.emailSent)
        renderResendButton(spec.resendEmailButtonSpec, state.resendDisableMinutes)
    }

    private fun renderError(event: ErrorEvent) {
        ErrorDialogs.showEvent(requireParentFragment(), event)
    }

    private fun renderResendButton(buttonSpec: WishButtonViewSpec, disabledMinutes: Int) {
        // For example, 0 or less shows the spec text in the spec color, falling back to dark_gray,
        // and enables the button. A value of 3 shows the plural text formatted with 3 in wish_gray
        // and disables it.
        val noSpam = disabledMinutes <= 0
        if (noSpam) {
            binding.resendButton.text = buttonSpec.text
            binding.resendButton.setTextColor(
                ColorUtil.parseColorOrDefault(
                    buttonSpec.color,
                    requireContext().getColorResource(R.color.dark_gray)
                )
            )
            binding.resendButton.isEnabled = true
        } else {
            binding.resendButton.text = resources.getQuantityString(
                R.plurals.retry_resend_verification_email,
                disabledMinutes,
                disabledMinutes
            )
            binding.resendButton.setTextColor(requireContext().getColorResource(R.color.wish_gray))
            binding.resendButton.isEnabled = false
        }
    }

}
