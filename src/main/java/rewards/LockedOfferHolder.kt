/*
 * Shows a locked reward offer and reports taps on it. bind copies the offer's texts and progress
 * into the views and keeps its rewardType in points. The click listener set by bindIntents posts
 * ClickLockedReward with whatever points holds at tap time.
 */
package rewards

import android.view.View
import app.binding.ProgressStatusBinding
import app.livedata2.SingleEventLiveData
import app.rewards.RewardEvent
import app.rewards.RewardOfferLockedViewState
import app.rewards.SectionViewState
import app.text2.bindTextView

public class LockedOfferHolder(public val view: View) : SectionHolder(view) {
    private val binding: ProgressStatusBinding = ProgressStatusBinding.bind(view)
    /**
     * Starts at 0, so a tap before the first bind posts 0.
     */
    private var points: Int = 0

    override fun bindIntents(intents: SingleEventLiveData<RewardEvent>) {
        binding.root.setOnClickListener {
            intents.postValue(
                RewardEvent.ClickLockedReward(points)
            )
        }
    }

    override fun bind(viewState: SectionViewState) {
        if (viewState is RewardOfferLockedViewState) {
            points = viewState.rewardType

            binding.secondText.bindTextView(textViewState = viewState.descriptionTextViewState)
            binding.firstText.bindTextView(textViewState = viewState.leftTextViewState)
            binding.thirdText.bindTextView(textViewState = viewState.pointsProgressDescriptionTextViewState)
            // The bar animates only when the percentage changes, so binding 40 again over 40 does
            // not restart the animation.
            if (binding.progressBar.progress != viewState.pointsProgressPercentage) {
                binding.progressBar.setProgress(viewState.pointsProgressPercentage, true)
            }
        }
    }
}
