/*
 * Shows a page where the user enters an e-mail address, built from a parcelable page spec passed
 * in the fragment arguments. onViewCreated reads the spec and takes the current verification flow
 * from a view model shared with the host activity. It then creates a fragment-scoped
 * ChangeEmailViewModel, binds the static page content, and observes that view model's state and
 * error events. The submit click sends the typed text and flow to editVM. render then drives the
 * spinner, the icon and the bottom banner, and hands the next page to the shared view model;
 * renderError updates the top banner and the input background.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.EventLogger
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.buoi.userverification.UpdateEmailPageSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import dialogs.ErrorDialogs
import app.text2.applyButtonSpec
import app.text2.applyTextSpec
import app.text2.getTrimmedText
import app.text2.setGone
import app.text2.setVisible
import app.device.LoginPreferences
import app.phoneverification.ChangeEmailViewState
import app.phoneverification.ErrorEvent
import app.business.userverification.ChangeEmailViewModel
import app.business.userverification.ChangeEmailViewModelFactory
import app.business.userverification.UserVerificationViewModel
import app.business.userverification.VerificationFlow
import app.binding.IconedBannerLayoutBinding

class UpdateEmailFragment : Fragment() {

    companion object {
        private const val ARG_SPEC = "argSpec"

        /**
         * The spec goes into the arguments Bundle so it survives fragment recreation;
         * onViewCreated reads it back under ARG_SPEC.
         */
        fun newInstance(spec: UpdateEmailPageSpec): UpdateEmailFragment {
            return UpdateEmailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SPEC, spec)
                }
            }
        }
    }

    /**
     * Assigned in onCreateView, so every use in onViewCreated, the observers and the listeners
     * comes after it exists.
     */
    private lateinit var binding: IconedBannerLayoutBinding

    // Shared with the host activity.
    private val viewModelLazy = createViewModelLazy(
        UserVerificationViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    private val viewModel: UserVerificationViewModel by viewModelLazy

    /**
     * Set in onViewCreated before bindPage and the observers, which all read it. ViewModelProvider
     * only calls the factory when no instance exists yet, so a recreated view reuses the existing
     * instance.
     */
    private lateinit var editVM: ChangeEmailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = IconedBannerLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no spec, the method returns before any binding or observing, and the inflated
        // layout stays blank.
        val spec =
            arguments?.getParcelable<UpdateEmailPageSpec>(ARG_SPEC) ?: return

        // Without a flow the page cannot submit a request, so an error is reported and nothing is
        // bound.
        val flow = viewModel.getCurrentFlow()
            ?: run {
                with(ErrorDialogs) { reportMissingFlow() }
                return
            }

        editVM = ViewModelProvider(
            this,
            ChangeEmailViewModelFactory(spec)
        ).get(ChangeEmailViewModel::class.java)

        bindPage(spec, flow)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so render
        // never touches a binding from an old view.
        editVM.state.observe(viewLifecycleOwner, ::render)
        editVM.effects.observe(viewLifecycleOwner, ::renderError)
    }

    private fun render(state: ChangeEmailViewState) {
        val activity = context as BaseActivity
        when (state.isLoading) {
            true -> activity.showLoadingSpinner()
            else -> activity.hideLoadingSpinner()
        }

        state.pageSpec?.let { pageSpec ->
            ErrorDialogs.applyIconState(binding.image, state.imageState, pageSpec)
        }

        // The banner is shown only while the state carries a spec; a state without one hides it
        // again.
        state.bannerSpec?.let { bannerSpec ->
            binding.bottomBanner.bindWithMode(bannerSpec)
            binding.bottomBanner.setVisible()
        } ?: run {
            binding.bottomBanner.setGone()
        }

        // A non-null next-page spec moves the user on through the shared view model, carrying the
        // changed-e-mail banner along.
        state.emailRequestedPageSpec?.let { nextPageSpec ->
            val email = binding.input.getTrimmedText()
            // Store the entered e-mail for later logins.
            if (viewModel.getCurrentFlow()?.isNewUser == true && email != null && !email.isBlank()) {
                LoginPreferences.setString("user_login_email", email)
            }

            viewModel.showEmailRequested(nextPageSpec, emailChangedBannerSpec = state.emailChangedBannerSpec)
        }
    }

    private fun renderError(errorEvent: ErrorEvent) {
        val activity = context as BaseActivity
        ErrorDialogs.showEvent(requireParentFragment(), errorEvent)

        // Each event sets both the banner and the input background, so an event without an error
        // spec also restores the normal look.
        errorEvent.iconedErrorSpec?.let { errorSpec ->
            binding.topBanner.bindWithMode(errorSpec)
            binding.topBanner.setVisible()

            binding.input.background = activity.getDrawableResource(R.drawable.auth_input_background_filled_error)
        } ?: run {
            binding.topBanner.setGone()

            binding.input.background = activity.getDrawableResource(R.drawable.auth_input_background_filled_normal)
        }
    }

    private fun bindPage(spec: UpdateEmailPageSpec, flow: VerificationFlow) {
        spec.commonPageSpec.emptyIconImageSpec.applyImageSpec(binding.image)
        binding.title.applyTextSpec(spec.commonPageSpec.titleSpec)
        binding.subtitle.applyTextSpec(spec.commonPageSpec.subtitleSpec)

        binding.cancelButton.applyButtonSpec(spec.commonPageSpec.buttonTextSpec)
        binding.cancelButton.setOnClickListener {
            spec.commonPageSpec.buttonClickEventId?.let { id ->
                EventLogger.trackEvent(id)
            }
            // Clearing focus here means the next tap into the field counts as gaining focus again,
            // which runs the resetState listener below.
            binding.input.clearFocus()
            // The raw field text is sent here, whereas render reads the value through
            // getTrimmedText.
            editVM.requestEmail(binding.input.text.toString(), flow)
        }

        binding.needHelpButton.applyButtonSpec(spec.secondaryButtonSpec)

        // Only gaining focus resets editVM; losing focus does nothing.
        binding.input.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                editVM.resetState()
            }
        }

        // bindPage runs on every view creation, so a recreated view logs the impression again.
        spec.commonPageSpec.pageImpressionEventId?.let { id ->
            EventLogger.trackEvent(id)
        }
    }
}
