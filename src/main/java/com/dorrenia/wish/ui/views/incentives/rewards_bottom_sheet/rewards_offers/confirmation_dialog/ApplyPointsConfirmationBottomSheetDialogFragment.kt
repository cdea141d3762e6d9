/*
 * Shows a bottom sheet that asks the user to confirm spending reward points. onCreateView inflates
 * the binding, turns the two lower text views into confirm and cancel buttons, and fills every
 * text from the view state. Each click first sends a tracking event. It then pushes a RewardEvent
 * that the host reads through getEvents().
 */
package com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers.confirmation_dialog

import app.rewards.RewardEvent
import app.rewards.RewardsRewardOfferConfirmationDialogViewState
import analytics.EventLogger
import app.binding.SummaryRowBinding
import app.text2.bindTextView
import app.text2.setGone
import app.livedata2.SingleEventLiveData

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import com.dorrenia.wish.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Confirms spending reward points and reports the choice through getEvents(). The view state comes
 * only through the constructor, so an instance recreated by the framework has none (and no observer
 * of getEvents()); it dismisses itself instead of showing empty texts.
 */
class ApplyPointsConfirmationBottomSheetDialogFragment(
    private val viewState: RewardsRewardOfferConfirmationDialogViewState? = null
) : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.bottom_sheet_dialog

    private var binding: SummaryRowBinding? = null
    /**
     * Throws if read before onCreateView has set binding, so only code that runs from onCreateView
     * onward may use it.
     */
    val requireBinding get() = binding!!

    /**
     * Kept private and exposed read-only through getEvents(), so only this fragment's click
     * handlers publish events.
     */
    private val events = SingleEventLiveData<RewardEvent>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SummaryRowBinding.inflate(inflater, container, false)
        if (viewState == null) {
            dismiss()
            // onCreateView must return a non-null View, so the inflated but unbound root is still
            // returned after dismiss().
            return requireBinding.root
        }
        requireBinding.apply {
            labelTwoText.setOnClickListener { onApplyClicked() }
            valueTwoText.setOnClickListener { onCancelClicked() }
            bindViewState()
        }
        return requireBinding.root
    }

    private fun onApplyClicked() {
        EventLogger.TrackingEvent.CLICK_APPLY_REWARDS_POINTS_DIALOG.send()
        // The fallback of 0 is never reached in practice, because the click listeners are only set
        // when viewState is non-null.
        events.setValue(RewardEvent.ClickConfirmApplyPoints(viewState?.rewardType ?: 0))
    }

    private fun onCancelClicked() {
        EventLogger.TrackingEvent.CLICK_CANCEL_REWARDS_POINTS_DIALOG.send()
        events.setValue(RewardEvent.ClickClose)
    }


    private fun bindViewState() = requireBinding.run {
        valueOneText bindTextView viewState?.pointsBadgeTextState
        titleText bindTextView viewState?.titleTextState
        subtitleText bindTextView viewState?.descriptionTextState

        // A null warningTextState makes the check false, so the else branch runs and binds null.
        // Only a present but empty warning hides the label, the top divider and the icon together.
        when {
            viewState?.warningTextState?.isTextEmpty == true -> {
                labelOneText.setGone()
                dividerTop.setGone()
                iconImage.setGone()
            } else -> {
                labelOneText bindTextView viewState?.warningTextState
            }
        }

        // The confirm and cancel labels go onto the same views that got click listeners in
        // onCreateView.
        labelTwoText bindTextView viewState?.buttonConfirmTextState
        valueTwoText bindTextView viewState?.buttonCancelTextState
    }

    fun getEvents(): LiveData<RewardEvent> = events

    companion object {
        /**
         * Exposed through getTag() so callers can get the tag without an instance.
         */
        private val TAG = ApplyPointsConfirmationBottomSheetDialogFragment::class.java.simpleName

        fun getTag() = TAG
    }
}
