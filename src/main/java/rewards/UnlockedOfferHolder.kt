/*
 * Shows an unlocked reward offer. bind fills the left text, description, action button label and
 * badge, and stores the offer's rewardType in points.
 */
package rewards

import android.view.View
import app.binding.OfferUnlockedBinding
import app.livedata2.SingleEventLiveData
import app.rewards.RewardEvent
import app.rewards.RewardOfferUnlockedViewState
import app.rewards.SectionViewState
import app.text2.bindTextView

public class UnlockedOfferHolder(public val view: View) : SectionHolder(view) {
    private val binding: OfferUnlockedBinding = OfferUnlockedBinding.bind(view)
    /**
     * Read when the button is tapped, not when the listener is set, so a recycled holder posts the
     * rewardType of the offer it now shows. It starts at 0 before any bind.
     */
    private var points: Int = 0

    override fun bindIntents(intents: SingleEventLiveData<RewardEvent>) {
        // Only the action button gets a listener, so taps elsewhere on the item post nothing.
        binding.buttonAction.setOnClickListener {
            intents.postValue(
                RewardEvent.ClickUnlockedReward(points)
            )
        }
    }

    override fun bind(viewState: SectionViewState) {
        if (viewState is RewardOfferUnlockedViewState) {
            points = viewState.rewardType
            binding.textLeft.bindTextView(textViewState = viewState.leftTextViewState)
            binding.textDescription.bindTextView(textViewState = viewState.descriptionTextViewState)
            binding.buttonAction.bindTextView(textViewState = viewState.actionButtonTextState)
            binding.rightBadge.bindTextView(textViewState = viewState.rightBadgeTextState)
        }
    }
}
