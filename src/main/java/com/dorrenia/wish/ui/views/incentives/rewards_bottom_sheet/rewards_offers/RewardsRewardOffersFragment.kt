/*
 * Shows the reward offers page inside a rewards bottom sheet and sends every user action to the
 * view model through handleIntent. Two view model streams drive it: pageState decides whether the
 * progress bar or the offer list is visible, and getEvents delivers one-off effects such as
 * navigation through the parent sheet, dialogs, loading state, errors and toasts. Dialogs are
 * child fragments looked up by tag. A show call adds one only when no dialog with that tag is
 * showing, and a hide call dismisses whatever fragment holds the tag. Actions from the list
 * adapter and from the dialogs go back to the view model.
 */
package com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers

import analytics.EventLogger
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.incentives.common.ToastSpec
import com.dorrenia.wish.business.incentives.rewards_bottom_sheet.rewards_offers.RewardsRewardOffersViewModel
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.ui.views.common.dialogs.LoadingDialogFragmentV2
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationAction
import com.dorrenia.wish.ui.views.common.dialogs.confirmation.ConfirmationDialogFragment
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.RewardsBottomSheetDialogFragment
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers.confirmation_dialog.ApplyPointsConfirmationBottomSheetDialogFragment
import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers.confirmation_dialog.RewardLockedBottomSheetDialogFragment
import app.rewards.DismissScreenEffect
import app.rewards.HideApplyPointsDialog
import app.rewards.HideLoadingDialog
import app.rewards.HideRewardLockedDialog
import app.rewards.OpenRewardLockedDialogState
import app.rewards.RewardEvent
import app.rewards.RewardsRewardOfferConfirmationDialogViewState
import app.rewards.RewardOfferLockedDialogViewState
import app.rewards.SectionsState
import app.rewards.RewardEffect
import app.rewards.ShowApplyPointsDialog
import app.rewards.ShowErrorDialog
import app.rewards.ShowInfoPage
import app.rewards.ShowLoading
import app.rewards.ShowPointsPage
import app.rewards.ShowReplaceOfferConfirmationDialog
import app.rewards.ShowToast
import app.binding.ProgressListBinding
import app.shared.ui.ConfirmationDialogViewState
import app.text2.bindTextView
import app.text2.fromTextSpec

/**
 * Navigation effects cast parentFragment to RewardsBottomSheetDialogFragment, so this fragment
 * must be hosted as a child of that sheet or those effects throw ClassCastException.
 */
class RewardsRewardOffersFragment : Hilt_RewardsRewardOffersFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressListBinding
    /**
     * viewModels() scopes the view model to this fragment, so the same instance serves every view
     * that the fragment recreates.
     */
    private val viewModel: RewardsRewardOffersViewModel by viewModels()

    /**
     * Maps the page state onto the progress bar and the list. Loading shows only the progress bar,
     * Failure hides both, and Success shows the list with new sections.
     */
    private fun render(viewState: SectionsState) {
        when (viewState) {
            SectionsState.Loading -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }
            SectionsState.Failure -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
            is SectionsState.Success -> {
                // The next cast assumes onCreateView installed a
                // RewardsRewardOffersRecyclerAdapter; any other adapter would throw here.
                binding.progressBar.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                (binding.recyclerView.adapter as RewardsRewardOffersRecyclerAdapter).setSections(viewState.sections)
            }
        }
    }

    /**
     * Handles each effect once as it arrives, unlike render, which redraws the whole page from
     * state.
     */
    private fun handleNavigationEvents(event: RewardEffect) {
        when (event) {
            // Closing, the points page and the info page are all delegated to the parent sheet
            // rather than handled here.
            DismissScreenEffect -> {
                (parentFragment as RewardsBottomSheetDialogFragment).dismiss()
            }
            ShowPointsPage -> {
                (parentFragment as RewardsBottomSheetDialogFragment).showPointsPage()
            }
            ShowInfoPage -> {
                (parentFragment as RewardsBottomSheetDialogFragment).showInfoPage()
            }
            is ShowReplaceOfferConfirmationDialog -> {
                showConfirmationDialog(
                    event.confirmationDialogViewState
                ) { action ->
                    when (action) {
                        // Only Confirm is acted on; any other action from the dialog leaves this
                        // callback without doing anything.
                        ConfirmationAction.Confirm -> {
                            // rewardType comes from the effect that opened the dialog, so the
                            // confirmation refers to the offer the user tapped.
                            viewModel.handleIntent(RewardEvent.ClickConfirmReplaceOffer(event.rewardType))
                        }
                    }
                }
            }
            is ShowApplyPointsDialog -> {
                showApplyPointsDialog(event.viewState)
            }
            HideApplyPointsDialog -> {
                dismissApplyPointsDialog()
            }
            is OpenRewardLockedDialogState -> {
                showRewardLockedDialog(event.viewState)
            }
            HideRewardLockedDialog -> {
                dismissRewardLockedDialog()
            }
            ShowLoading -> {
                showLoadingDialog()
            }
            HideLoadingDialog -> {
                dismissLoadingDialog()
            }
            is ShowErrorDialog -> {
                showErrorDialog(event.message)
            }
            is ShowToast -> {
                showToast(event.toastSpec)
            }
        }
    }

    private fun showConfirmationDialog(
        viewState: ConfirmationDialogViewState,
        onIntent: (intent: ConfirmationAction) -> Unit
    ) {
        // Only show a new dialog when no dialog with this tag is currently visible
        val existingDialog = childFragmentManager.findFragmentByTag(ConfirmationDialogFragment.TAG) as? DialogFragment
        // A new dialog is created when none has the tag, when the found one's dialog is not
        // showing, or when it is being removed. For example, a dialog that is still closing is
        // still found by tag but has isRemoving set, so a fresh one is shown.
        if (existingDialog?.dialog?.isShowing != true || existingDialog.isRemoving) {
            val dialog = ConfirmationDialogFragment(viewState)
            // The observer is bound to the view lifecycle, so it stops delivering actions once
            // this fragment's view is destroyed.
            dialog.getActions().observe(viewLifecycleOwner) { action ->
                onIntent.invoke(action)
            }
            dialog.show(childFragmentManager, ConfirmationDialogFragment.TAG)
        }
    }

    private fun showApplyPointsDialog(viewState: RewardsRewardOfferConfirmationDialogViewState) {
        val existingDialog = childFragmentManager.findFragmentByTag(ApplyPointsConfirmationBottomSheetDialogFragment.getTag()) as? DialogFragment
        if (existingDialog?.dialog?.isShowing != true || existingDialog.isRemoving) {
            val dialog = ApplyPointsConfirmationBottomSheetDialogFragment(viewState)
            dialog.getEvents().observe(viewLifecycleOwner) { action ->
                viewModel.handleIntent(action)
            }
            // The impression is sent inside the guard, so repeated ShowApplyPointsDialog effects
            // while the dialog is visible log it only once.
            EventLogger.TrackingEvent.IMPRESSION_WISH_REWARDS_SHEET_APPLY_DIALOG.send()
            dialog.show(childFragmentManager, ApplyPointsConfirmationBottomSheetDialogFragment.getTag())
        }
    }

    private fun dismissApplyPointsDialog() {
        // When no dialog holds the tag, the safe cast yields null and nothing is dismissed.
        val existingDialog = childFragmentManager.findFragmentByTag(ApplyPointsConfirmationBottomSheetDialogFragment.getTag()) as? DialogFragment
        existingDialog?.dismiss()
    }

    private fun showRewardLockedDialog(viewState: RewardOfferLockedDialogViewState) {
        val existingDialog = childFragmentManager.findFragmentByTag(RewardLockedBottomSheetDialogFragment.getTag()) as? DialogFragment
        if (existingDialog?.dialog?.isShowing != true || existingDialog.isRemoving) {
            val dialog = RewardLockedBottomSheetDialogFragment(viewState)
            dialog.getEvents().observe(viewLifecycleOwner) { action ->
                viewModel.handleIntent(action)
            }
            // Logged only when a new locked dialog is actually shown, matching the apply-points
            // impression above.
            EventLogger.TrackingEvent.IMPRESSION_WISH_REWARDS_SHEET_CLOSE_DIALOG.send()
            dialog.show(childFragmentManager, RewardLockedBottomSheetDialogFragment.getTag())
        }
    }

    private fun dismissRewardLockedDialog() {
        val existingDialog = childFragmentManager.findFragmentByTag(RewardLockedBottomSheetDialogFragment.getTag()) as? DialogFragment
        existingDialog?.dismiss()
    }

    /**
     * The loading dialog has no observer, so it goes away only through HideLoadingDialog or the
     * fragment manager.
     */
    private fun showLoadingDialog() {
        val existingDialog = childFragmentManager.findFragmentByTag(LoadingDialogFragmentV2.getTag()) as? DialogFragment
        if (existingDialog?.dialog?.isShowing != true || existingDialog.isRemoving) {
            val dialog = LoadingDialogFragmentV2()
            dialog.show(childFragmentManager, LoadingDialogFragmentV2.getTag())
        }
    }

    private fun dismissLoadingDialog() {
        val existingDialog = childFragmentManager.findFragmentByTag(LoadingDialogFragmentV2.getTag()) as? DialogFragment
        existingDialog?.dismiss()
    }

    private fun showErrorDialog(errorMessage: String) {
        // A null tag means there is no duplicate check, so each ShowErrorDialog effect adds
        // another error dialog.
        MultiButtonDialogFragment.createErrorDialog(errorMessage).show(childFragmentManager, null)
    }

    private fun showToast(toastSpec: ToastSpec) {
        // The root is the activity's toast_container when that view exists; otherwise it is null
        // and the toast layout is inflated without a parent.
        val toastLayout = layoutInflater.inflate(
            R.layout.incentives_toast,
            activity?.findViewById<ViewGroup>(R.id.toast_container)
        )
        // The !! makes a missing text view fail immediately with a NullPointerException instead of
        // producing an empty toast.
        val toastTextView: TextView = toastLayout.findViewById<TextView>(R.id.incentives_toast_text)!!
        toastTextView.bindTextView(toastSpec.titleSpec.fromTextSpec())
        with(Toast(context)) {
            // Places the toast at the bottom and stretches it across the width, with zero x and y
            // offsets.
            setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
            duration = Toast.LENGTH_LONG
            view = toastLayout
            show()
        }
    }

    /**
     * Public entry point for closing. It sends the same ClickDismiss intent as the close button,
     * so the view model decides what happens next.
     */
    fun requestClose() {
        viewModel.handleIntent(RewardEvent.ClickDismiss)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = ProgressListBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener {
            viewModel.handleIntent(RewardEvent.ClickDismiss)
        }
        // The retry action asks the view model to load the page again through ClickRetry.
        binding.textfieldItem.actionText.setOnClickListener {
            viewModel.handleIntent(RewardEvent.ClickRetry)
        }
        // The adapter reports item taps as events that are passed straight to the view model as
        // intents.
        val adapter = RewardsRewardOffersRecyclerAdapter()
        adapter.events.observe(viewLifecycleOwner) { event ->
            viewModel.handleIntent(event)
        }
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Effects and state are observed only here, after onCreateView has assigned binding and
        // the adapter, so render and the dialog helpers can rely on both.
        viewModel.getEvents().observe(viewLifecycleOwner) { event ->
            handleNavigationEvents(event)
        }
        viewModel.pageState.observe(viewLifecycleOwner) { viewState ->
            render(viewState)
        }
    }

    companion object {
        fun getTag(): String {
            // Returns the simple class name "RewardsRewardOffersFragment" to use as a fragment
            // tag.
            return RewardsRewardOffersFragment::class.java.simpleName
        }
    }
}
