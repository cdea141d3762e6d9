/*
 * Shows a phone-number entry page built from a CommonPageSpec passed in the fragment arguments,
 * and moves the user to the OTP page once a code has been requested. onViewCreated binds the
 * static page, then creates a fragment-scoped VerificationViewModel and observes its state and
 * error events. render and renderError redraw the page from those. The activity-scoped
 * UserVerificationViewModel supplies the current flow and performs the move to the OTP page, so
 * both view models must be ready before the user can submit.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import analytics.EventLogger
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import appconfig2.AppConfigManager
import app.business.userverification.UserVerificationViewModel
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.userverification.CommonPageSpec
import com.dorrenia.wish.api_models.common.getForCountryCode
import dagger.hilt.android.AndroidEntryPoint
import app.binding.PhoneInputBinding
import app.device.LoginPreferences
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getStringRes
import app.text2.gone
import app.text2.visible
import javax.inject.Inject
import app.phoneverification.ErrorEvent
import app.phoneverification.PhoneInputViewState
import session.UserSession
import dialogs.ErrorDialogs
import app.userverification.viewmodel.VerificationViewModel
import app.userverification.viewmodel.VerificationViewModelFactory

@AndroidEntryPoint(Fragment::class)
class PhoneInputFragment : Hilt_PhoneInputFragment() {


    private lateinit var binding: PhoneInputBinding

    lateinit var viewModel: VerificationViewModel

    private val userVerificationViewModel: UserVerificationViewModel by activityViewModels()

    @Inject
    lateinit var appConfigManager: AppConfigManager

    companion object {
        /**
         * Stores the spec under "argSpec", the key onViewCreated reads back; a fragment created
         * without it leaves its layout unbound.
         */
        fun newInstance(spec: CommonPageSpec): Fragment {
            return PhoneInputFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("argSpec", spec)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = PhoneInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing spec returns early, so no view model is created and nothing is observed.
        val spec = arguments?.getParcelable<CommonPageSpec>("argSpec") ?: return

        // Without a current flow, an error is reported and the page is never bound, because
        // submitting needs that flow.
        if (userVerificationViewModel.getCurrentFlow() == null) {
            with(ErrorDialogs) { reportMissingFlow() }
            return
        }

        // This runs before viewModel is assigned. That works only because the click and focus
        // listeners read viewModel when they fire, after the assignment below.
        bindPage(spec)

        // The factory passes the spec in. Scoped to this fragment, the provider returns the stored
        // instance when one already exists.
        viewModel = ViewModelProvider(
            this,
            VerificationViewModelFactory(spec),
        )[VerificationViewModel::class.java]

        // Observing with viewLifecycleOwner drops these observers when the view is destroyed.
        viewModel.state_.observe(viewLifecycleOwner) { state ->
            render(state)
        }

        viewModel.popupEvents_.observe(viewLifecycleOwner) { event ->
            renderError(event)
        }
    }

    private fun render(state: PhoneInputViewState) = with(binding) {
        val bannerSpec = state.successBannerSpec
        if (bannerSpec != null) {
            successBannerView.bindDefaults(bannerSpec)
            successBannerView.visible()
        } else {
            successBannerView.gone()
        }

        ErrorDialogs.applyIconState(image, state.imageState, state.spec)

        val otpPageSpec = state.otpPageSpec
        // Navigation needs both codeRequested and an OTP spec. The number is saved to preferences
        // only for a new user with a non-blank number.
        if (state.codeRequested && otpPageSpec != null) {
            val flow = userVerificationViewModel.getCurrentFlow()
            val phoneNumber = state.phoneNumber
            if (flow != null && flow.isNewUser && !phoneNumber.isNullOrBlank()) {
                LoginPreferences.setString("user_login_phone", phoneNumber)
            }

            userVerificationViewModel.showOtpPage(
                spec = otpPageSpec,
                phoneNumber = state.phoneNumber,
                phoneChangedBannerSpec = state.phoneChangedBannerSpec,
            )
        }
    }

    private fun renderError(errorEvent: ErrorEvent) = with(binding) {
        // The dialog is attached to the parent fragment, and the input field shows the event's
        // error spec as well.
        ErrorDialogs.showEvent(
            fragment = requireParentFragment(),
            event = errorEvent,
        )

        phoneInputView.setError(errorEvent.iconedErrorSpec)
    }

    private fun bindPage(spec: CommonPageSpec) = with(binding) {
        spec.emptyIconImageSpec.applyImageSpec(image)

        title.applyTextViewSpec(spec.titleSpec)
        subtitle.applyTextViewSpec(spec.subtitleSpec)
        phoneSubmitBtn.applyButtonSpec(spec.buttonTextSpec)

        phoneSubmitBtn.setOnClickListener {
            onSubmitClicked(spec, this)
        }

        // The phone input and its focus listener are set up only when the country list is
        // non-empty. The default country is the profile's country code, or "US" when the profile
        // or its code is null.
        val countryList = appConfigManager.countryCodeList.value
        if (  !countryList.isNullOrEmpty()) {
            val countryCode = UserSession.instance.userProfileLiveData.value
                ?.countryCode
                ?: "US"

            val defaultCountry = countryList.getForCountryCode(countryCode)
            phoneInputView.setupPhoneInput(countryList, defaultCountry)
            val hintPhone = phoneInputView.getStringRes(R.string.user_verification_phone_hint)
            phoneInputView.setHint(hintPhone)

            phoneInputView.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Gaining focus resets the view model state, so an old error or result is
                    // cleared when the user edits again.
                    viewModel.resetState()
                }
            }
        }

        spec.pageImpressionEventId?.let {
            EventLogger.trackEvent(it)
        }
    }

    private fun onSubmitClicked(
        spec: CommonPageSpec,
        binding: PhoneInputBinding,
    ) {
        spec.buttonClickEventId?.let {
            EventLogger.trackEvent(it)
        }

        // Clearing focus does not trigger the reset, because the listener acts only when the field
        // gains focus.
        binding.phoneInputView.clearFocus()

        // With no current flow, the click is still logged but nothing is submitted.
        val flow = userVerificationViewModel.getCurrentFlow() ?: return

        viewModel.submitPhoneNumber(binding.phoneInputView.text, flow)
    }
}
