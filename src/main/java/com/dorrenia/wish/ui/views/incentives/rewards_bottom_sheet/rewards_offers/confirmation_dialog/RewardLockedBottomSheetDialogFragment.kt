/*
 * Shows a bottom sheet for a reward offer that is still locked. It displays title, description,
 * reward and points texts, plus a progress bar filled from the view state. Its single button,
 * captionText, pushes RewardEvent.ClickBack to whoever observes getEvents(). No tracking event is
 * sent.
 */
package com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers.confirmation_dialog

import app.rewards.RewardEvent
import app.rewards.RewardOfferLockedDialogViewState
import app.binding.ProgressTextBinding
import app.livedata2.SingleEventLiveData
import app.text2.bindTextView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import com.dorrenia.wish.R

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class RewardLockedBottomSheetDialogFragment(
    private val viewState: RewardOfferLockedDialogViewState? = null
) : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.bottom_sheet_dialog

    /**
     * lateinit: reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProgressTextBinding

    private val events = SingleEventLiveData<RewardEvent>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProgressTextBinding.inflate(inflater, container, false)
        // Recreated by the framework, the dialog has no view state and no observer of getEvents().
        if (viewState == null) {
            dismiss()
            return binding.root
        }
        binding.apply {
            // captionText acts as the button; bindViewState sets its label from buttonTextState.
            captionText.setOnClickListener { onBackClicked() }
            bindViewState()
        }
        return binding.root
    }

    private fun onBackClicked() {
        events.setValue(RewardEvent.ClickBack)
    }

    private fun bindViewState() = binding.run {
        titleText bindTextView viewState?.titleTextState
        subtitleText bindTextView viewState?.descriptionTextState
        labelText bindTextView viewState?.rewardDescriptionTextState
        valueText bindTextView viewState?.pointsTextState
        captionText bindTextView viewState?.buttonTextState
        // ProgressBar clamps values above its max, which is 100 unless the layout sets another.
        // The second argument animates the change.
        viewState?.let {
            progressBar.setProgress(it.pointsProgressPercentage, true)
        }
    }

    /**
     * Events only reach an observer registered on an instance created with a view state; a
     * recreated instance dismisses itself.
     */
    fun getEvents(): LiveData<RewardEvent> = events

    companion object {
        private val TAG = RewardLockedBottomSheetDialogFragment::class.java.simpleName

        fun getTag() = TAG
    }
}
