/*
 * Shows one page of the user verification step, for either email or phone, inside a parent
 * fragment, built from a parcelable page spec. newInstance stores the spec and a type code taken
 * from the spec's subclass. onViewCreated reads both back, fetches the current flow from the
 * activity-scoped UserVerificationViewModel, and binds the image, texts, button and status
 * banners. It then observes the fragment-scoped EmailVerificationViewModel for loading state and
 * error events. The continue button either requests a verification email or reports sign-in
 * completion to the shared view model. Polling on that shared view model runs from onAttach until
 * onDetach.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.BannerImageDialogBinding
import app.business.userverification.EmailVerificationViewModel
import app.business.userverification.UserVerificationViewModel
import app.business.userverification.VerificationFlow
import app.phoneverification.EmailVerificationViewState
import app.phoneverification.ErrorEvent
import analytics.EventLogger
import app.text2.applyTextViewSpec
import app.text2.logSpecClick
import app.text2.applyButtonSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.api_models.buoi.userverification.BaseVerificationPageSpec
import com.dorrenia.wish.api_models.buoi.userverification.VerificationPageSpecs
import com.dorrenia.wish.ui.activities.common.UiFragment
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import crashreporting.CrashReporter
import dialogs.ErrorDialogs
import app.text2.setGoneAll

class VerificationFragment : Fragment() {
    /**
     * Shared with the hosting activity, so the page specs, current flow and polling live beyond
     * this fragment.
     */
    private val viewModel: UserVerificationViewModel by activityViewModels()
    /**
     * Scoped to this fragment; its state is observed only once the page has been bound.
     */
    private val flowViewModel: EmailVerificationViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    private lateinit var binding: BannerImageDialogBinding

    /**
     * Returns true only when the status items needed for the type are all present; otherwise
     * records a non-fatal exception naming the first gap found. Email needs the email-not-verified
     * item, plus the phone-not-verified item when isSmsEligible is true; any other type needs both
     * the phone-not-verified and email-verified items.
     */
    private fun validateSpecs(
        verificationPageSpecs: VerificationPageSpecs,
        verificationType: Int
    ): Boolean {
        var errorMessage: String? = null
        when (verificationType) {
            EMAIL_VERIFICATION -> {
                if (verificationPageSpecs.emailNotVerifiedStatusItem == null) {
                    errorMessage = "VerificationFragment: Missing email spec when sms ineligible"
                } else if (verificationPageSpecs.isSmsEligible == true &&
                    verificationPageSpecs.phoneNotVerifiedStatusItem == null) {
                    errorMessage = "VerificationFragment: Missing phone spec when sms eligible"
                }
            }
            else -> {
                if (verificationPageSpecs.phoneNotVerifiedStatusItem == null ||
                    verificationPageSpecs.emailVerifiedStatusItem == null) {
                    errorMessage = "VerificationFragment: Missing specs for phone verification"
                }
            }
        }

        return if (errorMessage != null) {
            CrashReporter.recordException(Exception(errorMessage))
            return false
        } else {
            return true
        }
    }

    /**
     * The spinner goes through the parent fragment's base activity, so this cast requires the
     * parent to be a UiFragment.
     */
    private fun render(state: EmailVerificationViewState) {
        val host = (parentFragment as UiFragment<*>).getBaseActivity()
        if (state.isLoading) {
            host.showLoadingSpinner()
        } else {
            host.hideLoadingSpinner()
        }

        // Tells the shared view model that the email went out, so activity-level state can move
        // on.
        if (state.emailSent) {
            viewModel.showEmailRequested()
        }
    }

    /**
     * Error dialogs are shown against the parent fragment, not this one.
     */
    private fun renderError(errorEvent: ErrorEvent) {
        ErrorDialogs.showEvent(requireParentFragment(), errorEvent)
    }

    private fun onContinueClicked(
        verificationSpec: BaseVerificationPageSpec,
        verificationType: Int,
        verificationFlow: VerificationFlow?,
        view: View
    ) {
        verificationSpec.continueButtonSpec?.logSpecClick()
        // Only an email page with a flow requests an email; phone pages, and an email page with a
        // null flow, complete sign-in instead.
        if (verificationType == EMAIL_VERIFICATION && verificationFlow != null) {
            flowViewModel.requestVerificationEmail(verificationFlow)
        } else {
            viewModel.onSignInCompleted()
        }
    }

    private fun renderStatusItems(verificationType: Int) {
        // Read once from the current state value rather than observed, so later spec changes do
        // not redraw the banners.
        val verificationPageSpecs = viewModel.state.value?.verificationPageSpecs

        if (verificationPageSpecs == null) {
            CrashReporter.recordException(
                Exception("VerificationFragment: Missing verification specs for type $verificationType")
            )
            return
        }

        // Each banner step below checks its own item for null and hides the views when it is
        // missing.
        validateSpecs(verificationPageSpecs, verificationType)

        // One dimension resource, converted to pixels, sets the text padding for both banners.
        val panelWidth = requireContext()
            .getPixelDimension(R.dimen.twelve_padding)
        val textPaddings = WishRectangularPropSpec(panelWidth)

        // Email pages show the email-not-verified item; phone pages show email as already
        // verified.
        val primaryBannerSpec = when (verificationType) {
            EMAIL_VERIFICATION -> verificationPageSpecs.emailNotVerifiedStatusItem
            else -> verificationPageSpecs.emailVerifiedStatusItem
        }

        if (primaryBannerSpec != null) {
            binding.bannerView.apply {
                bindWithMode(primaryBannerSpec.iconedBannerView)
                setTextPaddings(textPaddings)
            }
            binding.emailVerificationStatus.applyTextViewSpec(primaryBannerSpec.statusTextSpec)
        } else {
            setGoneAll(binding.bannerView, binding.emailVerificationStatus)
        }

        // The second banner shows only when SMS is eligible and a phone item exists; the later
        // reads with !! rely on this check, since the property is read again rather than captured.
        if (verificationPageSpecs.isSmsEligible == true &&
            verificationPageSpecs.phoneNotVerifiedStatusItem != null) {
            binding.secondBannerView.apply {
                bindWithMode(verificationPageSpecs.phoneNotVerifiedStatusItem!!.iconedBannerView)
                setTextPaddings(textPaddings)
            }
            binding.phoneVerificationStatus.applyTextViewSpec(
                verificationPageSpecs.phoneNotVerifiedStatusItem!!.statusTextSpec
            )
        } else {
            setGoneAll(binding.secondBannerView, binding.phoneVerificationStatus)
        }
    }

    /**
     * Fills the page from the spec, wires the continue button, renders the banners, then logs the
     * impression event if the spec has one. Needs binding set and the shared state to hold specs.
     */
    fun bindPage(
        spec: BaseVerificationPageSpec,
        verificationType: Int,
        verificationFlow: VerificationFlow?
    ) = binding.run {
        imageView.let { spec.displayImageSpec.applyImageSpec(it) }
        title.applyTextViewSpec(spec.titleSpec)
        subtitle.applyTextViewSpec(spec.subtitleSpec)
        actionButton.apply {
            applyButtonSpec(spec.continueButtonSpec)
            setOnClickListener { view ->
                onContinueClicked(spec, verificationType, verificationFlow, view)
            }
        }

        renderStatusItems(verificationType)

        spec.pageImpressionEventId?.let {
            EventLogger.trackEvent(it)
        }
    }

    /**
     * Polling starts at attach, before any view exists, and is stopped only in onDetach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        with(viewModel) {
            startPolling()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container, because the fragment manager adds the returned root
        // itself.
        binding = BannerImageDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        with(viewModel) {
            stopPolling()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments or a spec, nothing is bound and no observers are registered.
        arguments?.let {
            val type = it.getInt(ARG_TYPE)
            it.getParcelable<BaseVerificationPageSpec>(ARG_SPEC)?.let { spec ->
                val flow = viewModel.getCurrentFlow()

                // Email verification cannot proceed without an active flow
                if (type == EMAIL_VERIFICATION && flow == null) {
                    // Runs reportMissingFlow with this fragment as receiver inside ErrorDialogs'
                    // scope; returning here also skips binding and both observers.
                    with(ErrorDialogs) { this@VerificationFragment.reportMissingFlow() }
                    return
                }

                bindPage(spec, type, flow)
                // Registered after binding and tied to the view lifecycle, so updates stop when
                // the view is destroyed.
                flowViewModel.uiState.observe(viewLifecycleOwner, ::render)
                flowViewModel.emailEvents.observe(viewLifecycleOwner, ::renderError)
            }
        }
    }

    companion object {
        private const val ARG_SPEC = "argSpec"
        private const val ARG_TYPE = "argType"
        /**
         * Type codes stored in the arguments bundle; newInstance picks one from the spec's
         * subclass.
         */
        private const val EMAIL_VERIFICATION = 0
        private const val PHONE_VERIFICATION = 1

        fun newInstance(spec: BaseVerificationPageSpec): Fragment =
            VerificationFragment().apply {
                // Any spec that is not an EmailVerificationPageSpec gets the phone type.
                val type = when (spec) {
                    is BaseVerificationPageSpec.EmailVerificationPageSpec -> EMAIL_VERIFICATION
                    else -> PHONE_VERIFICATION
                }
                arguments = Bundle().apply {
                    putParcelable(ARG_SPEC, spec)
                    putInt(ARG_TYPE, type)
                }
            }
    }
}
