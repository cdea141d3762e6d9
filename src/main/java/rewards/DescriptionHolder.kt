/*
 * Shows a description section in the rewards list. bind writes the description text state into the
 * bound text view and ignores any other view state type. bindIntents registers nothing, so this
 * holder posts no events.
 */
package rewards

import android.view.View
import app.binding.TextBinding
import app.livedata2.SingleEventLiveData
import app.rewards.DescriptionSectionViewState
import app.rewards.RewardEvent
import app.rewards.SectionViewState
import app.text2.bindTextView

public class DescriptionHolder(public val view: View) : SectionHolder(view) {
    private val binding: TextBinding = TextBinding.bind(view)

    override fun bindIntents(intents: SingleEventLiveData<RewardEvent>) {
    }

    override fun bind(viewState: SectionViewState) {
        if (viewState is DescriptionSectionViewState) {
            binding.text.bindTextView(textViewState = viewState.descriptionTextState)
        }
    }
}
