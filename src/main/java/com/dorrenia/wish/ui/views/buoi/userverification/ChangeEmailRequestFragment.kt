/*
 * Shows a change-email request screen built from the ChangeEmailSpec passed in the fragment
 * arguments. It reads the current verification flow from an activity-scoped
 * UserVerificationViewModel, which the help button also uses to move to the email-sent step. Its
 * own ChangeEmailViewModel sends the verification-link request and publishes the loading and
 * banner state plus error events, which render and renderError display. The lateinit viewModel is
 * set only in onViewCreated, before the send button's listener is attached.
 */
package com.dorrenia.wish.ui.views.buoi.userverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import analytics.EventLogger
import app.binding.IconedBannerDialogBinding2
import app.business.userverification.ChangeEmailViewModel
import app.business.userverification.ChangeEmailViewModelFactory
import app.business.userverification.UserVerificationViewModel
import app.business.userverification.VerificationFlow
import app.phoneverification.ChangeEmailViewState
import app.phoneverification.ErrorEvent
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.logSpecClick
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.api_models.buoi.userverification.ChangeEmailSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import dialogs.ErrorDialogs

class ChangeEmailRequestFragment : Fragment() {

    private lateinit var binding: IconedBannerDialogBinding2
    private lateinit var viewModel: ChangeEmailViewModel

    /**
     * Scoped to the activity's ViewModelStore, so every fragment in the same activity that asks
     * for this class gets one shared instance.
     */
    private val viewModelDelegate: Lazy<UserVerificationViewModel> =
        createViewModelLazy(UserVerificationViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory })
    private val viewModel2: UserVerificationViewModel get() = viewModelDelegate.value

    companion object {
        fun newInstance(spec: ChangeEmailSpec): ChangeEmailRequestFragment {
            val frag = ChangeEmailRequestFragment()
            val args = Bundle().apply {
                // The key must match the one read in onViewCreated, or the spec is not found and
                // the view stays unbound.
                putParcelable("argSpec", spec)
            }
            frag.arguments = args
            return frag
        }
    }

    private fun render(state: ChangeEmailViewState) {
        // The cast throws if the fragment is hosted by anything other than a BaseActivity.
        val baseActivity = (context as BaseActivity)
        if (state.isLoading) {
            baseActivity.showLoadingDialog()
        } else {
            baseActivity.hideLoadingDialog()
        }
        // A null bannerSpec hides the banner, so a cleared state removes an earlier banner.
        state.bannerSpec?.let {
            binding.bannerView.bindWithMode(it)
            binding.bannerView.setVisible()
        } ?: binding.bannerView.setGone()
    }

    /**
     * requireParentFragment throws if this fragment is not nested inside another fragment.
     */
    private fun renderError(event: ErrorEvent) = ErrorDialogs.showEvent(requireParentFragment(), event)

    private fun bindContent(spec: ChangeEmailSpec, flow: VerificationFlow) {
        with(binding) {
            title.applyTextViewSpec(spec.titleSpec)
            subtitle.applyTextViewSpec(spec.subtitleSpec)
            emailText.applyTextViewSpec(spec.emailTextSpec)

            secondButton.applyButtonSpec(spec.sendVerificationLinkButtonSpec)
            secondButton.setOnClickListener {
                spec.sendVerificationLinkButtonSpec.logSpecClick()
                // The label selects the fragment's ChangeEmailViewModel from inside the
                // with(binding) receiver.
                this@ChangeEmailRequestFragment.viewModel.requestEmail(flow = flow)
            }
            firstButton.applyButtonSpec(spec.needHelpButtonSpec)
            firstButton.setOnClickListener {
                viewModel2.showEmailSent()
            }
        }

        // Runs on every view creation, so recreating the view logs the impression again.
        spec.pageImpressionEventId?.let { eventId ->
            EventLogger.trackEvent(eventId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IconedBannerDialogBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no spec the method returns early, and no content or observers are set up.
        val spec = arguments?.getParcelable<ChangeEmailSpec>("argSpec") ?: return

        // Without an active verification flow there is nothing to show
        val flow = viewModel2.getCurrentFlow() ?: run {
            with(ErrorDialogs) { reportMissingFlow() }
            return
        }

        // Fragment-scoped, so the request state is separate from the shared activity model.
        viewModel = ViewModelProvider(this, ChangeEmailViewModelFactory(null))[ChangeEmailViewModel::class.java]
        bindContent(spec, flow)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::render)
        viewModel.effects.observe(viewLifecycleOwner, ::renderError)
    }
}
