/*
 * Shows a single-field forgot-password page that accepts either a phone number or an email, asks
 * its view model to start the matching verification, and then forwards the user to the next page.
 * A page spec travels in the fragment arguments; onViewCreated binds the static page from it,
 * builds a per-fragment view model from the same spec, and then observes that view model's state
 * and error events. render toggles the success banner and icon, and once verification is requested
 * it hands off to the activity-scoped UserVerificationViewModel. renderError shows a dialog
 * through the parent fragment and marks the input.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.binding.BannerInputBinding
import app.business.userverification.UserVerificationViewModel
import app.livedata.LazyViewModelFactory
import app.phoneverification.ErrorEvent
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getStringRes
import app.text2.logSpecClick
import app.text2.setGone
import app.text2.setVisible
import appconfig2.AppConfigManager
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.userverification.ForgotPasswordPageSpec
import com.dorrenia.wish.api_models.common.getForCountryCode
import com.dorrenia.wish.ui.views.common.CommonInputView.InputType
import dagger.hilt.android.AndroidEntryPoint
import dialogs.ErrorDialogs
import forgotpassword.ForgotPasswordDetailsViewModel
import forgotpassword.ForgotPasswordDetailsViewState
import java.util.Locale
import javax.inject.Inject

@AndroidEntryPoint
class ForgotPasswordDetailsFragment : Hilt_ForgotPasswordDetailsFragment() {

    @Inject lateinit var appConfigManager: AppConfigManager
    /**
     * Scoped to the activity, so every fragment in the same activity that asks for it gets this
     * same instance for page hand-offs.
     */
    private val userVerificationViewModel by activityViewModels<UserVerificationViewModel>()
    /**
     * Assigned only in onViewCreated when the spec argument is present; the continue click reads
     * it, and that click exists only after bindPage has run on the same spec.
     */
    private lateinit var viewModel: ForgotPasswordDetailsViewModel
    private lateinit var binding: BannerInputBinding

    companion object {
        private const val ARG_SPEC = "argSpec"

        /**
         * Keeps the spec as a Parcelable argument so it is still there after the fragment is
         * recreated; onViewCreated reads it back under ARG_SPEC.
         */
        fun newInstance(spec: ForgotPasswordPageSpec): Fragment {
            val fragment = ForgotPasswordDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SPEC, spec)
                }
            }
            return fragment
        }
    }

    private fun render(state: ForgotPasswordDetailsViewState) = with(binding) {
        // The banner is visible only while the state carries a success banner spec; a null spec
        // hides it and frees its space.
        state.successBannerSpec?.let {
            bannerView.bindWithMode(it)
            bannerView.setVisible()
        } ?: run {
            bannerView.setGone()
        }

        ErrorDialogs.applyIconState(
            image,
            state.imageState,
            state.spec.commonPageSpec
        )

        // Hand off to the OTP or email page chosen by the state
        if (state.verificationRequested) {
            // The OTP page takes precedence, so the email page is shown only when there is no OTP
            // spec; with neither spec present, nothing navigates.
            if (state.otpPageSpec != null) {
                userVerificationViewModel.showOtpPage(
                    state.otpPageSpec,
                    state.phoneNumber,
                    userIdToVerify = state.userIdToVerify
                )
            } else if (state.emailRequestedPageSpec != null) {
                userVerificationViewModel.showEmailRequested(
                    state.emailRequestedPageSpec, state.email
                )
            }
        }
    }

    private fun renderError(errorEvent: ErrorEvent) {
        // requireParentFragment throws if this fragment is not nested inside another fragment.
        val rootFragment = requireParentFragment()
        ErrorDialogs.showEvent(rootFragment, errorEvent)
        binding.inputView.setError(errorEvent.iconedErrorSpec)
    }

    private fun bindPage(spec: ForgotPasswordPageSpec) = with(binding) {
        spec.commonPageSpec.emptyIconImageSpec.applyImageSpec(image)
        title.applyTextViewSpec(spec.commonPageSpec.titleSpec)
        subtitle.applyTextViewSpec(spec.commonPageSpec.subtitleSpec)

        continueButton.apply {
            applyButtonSpec(spec.emptyButtonTextSpec)
            setOnClickListener {
                inputView.clearFocus()
                // The detected input type decides both which request runs and which button spec's
                // click is logged.
                if (inputView.inputType == InputType.PHONE) {
                    spec.phoneButtonTextSpec?.logSpecClick()
                    viewModel.requestPhoneVerification(inputView.text)
                } else {
                    spec.emailButtonTextSpec?.logSpecClick()
                    viewModel.requestEmailVerification(inputView.text)
                }
            }
        }

        // The mixed input, hint and listeners are set up only when the country-code list already
        // holds a non-empty value at bind time; the value is read once, not observed.
        appConfigManager.countryCodeList.value?.let { countryCodes ->
            if (countryCodes.isNotEmpty()) {
                val defaultCountryCode =
                    countryCodes.getForCountryCode(Locale.getDefault().country.ifEmpty { "US" })
                inputView.apply {
                    setupMixedInput(countryCodes, defaultCountryCode)
                    setHint(getStringRes(R.string.phone_or_email_hint))

                    setOnFocusChangeListener { _, hasFocus ->
                        if (hasFocus) {
                            // Clearing the error on focus stops an old error from staying on
                            // screen while the user edits.
                            viewModel.clearError()
                        }
                    }
                    // Blank text restores the empty-state label; otherwise the same phone/email
                    // type check as the click handler picks the label.
                    afterTextChangedListener = {
                        if (inputView.text.isBlank()) {
                            continueButton.applyButtonSpec(spec.emptyButtonTextSpec)
                        } else {
                            if (inputView.inputType == InputType.PHONE) {
                                continueButton.applyButtonSpec(spec.phoneButtonTextSpec)
                            } else {
                                continueButton.applyButtonSpec(spec.emailButtonTextSpec)
                            }
                        }
                    }
                }
            }
        }

        // Logged on every bindPage call, so once per view creation.
        spec.commonPageSpec.pageImpressionEventId?.let { EventLogger.logEvent(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = BannerInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<ForgotPasswordPageSpec>(ARG_SPEC)?.let { spec ->
            bindPage(spec)
            // ViewModelProvider keyed on this fragment returns the stored instance after a
            // configuration change, so the factory builds a new view model only when none exists
            // yet.
            viewModel = ViewModelProvider(this, LazyViewModelFactory {
                ForgotPasswordDetailsViewModel(spec)
            })[ForgotPasswordDetailsViewModel::class.java]

            // Both observers follow the view lifecycle and stop when the view is destroyed.
            viewModel.state.observe(viewLifecycleOwner, ::render)
            viewModel.events.observe(viewLifecycleOwner, ::renderError)
        }
    }
}
