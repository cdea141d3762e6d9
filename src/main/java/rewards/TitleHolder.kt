/*
 * Shows a title section in the rewards list. bind writes the title text state into the bound title
 * view and ignores any other view state type. bindIntents registers nothing, so this holder posts
 * no events.
 */
package rewards

import android.view.View
import app.binding.TitleTextBinding
import app.livedata2.SingleEventLiveData
import app.rewards.RewardEvent
import app.rewards.SectionViewState
import app.rewards.TitleSectionViewState
import app.text2.bindTextView

public class TitleHolder(public val view: View) : SectionHolder(view) {
    private val binding: TitleTextBinding = TitleTextBinding.bind(view)

    override fun bindIntents(intents: SingleEventLiveData<RewardEvent>) {
    }

    override fun bind(viewState: SectionViewState) {
        if (viewState is TitleSectionViewState) {
            binding.title.bindTextView(textViewState = viewState.title)
        }
    }
}
