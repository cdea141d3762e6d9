/*
 * Shows a list of reward sections in a RecyclerView, each kind of SectionViewState getting its own
 * SectionType view type and holder. getItemViewType turns a state into a type value,
 * onCreateViewHolder turns that value back into a SectionType to inflate a holder, and
 * onBindViewHolder hands the state to it. Every holder receives the same event source, which is
 * read from outside through events.
 */
package app.reward

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.address.ValuedEnum
import app.livedata2.SingleEventLiveData
import app.rewards.DescriptionSectionViewState
import app.rewards.RewardEvent
import app.rewards.RewardOfferLockedViewState
import app.rewards.RewardOfferUnlockedViewState
import app.rewards.SectionViewState
import app.rewards.TitleSectionViewState
import rewards.SectionHolder
import rewards.SectionType

class RewardAdapter : ListAdapter<SectionViewState, SectionHolder>(DiffCallback) {
    private val _events = SingleEventLiveData<RewardEvent>()
    /**
     * A read-only view of _events for observers.
     */
    val events: LiveData<RewardEvent>
        get() = _events

    object DiffCallback : DiffUtil.ItemCallback<SectionViewState>() {
        /**
         * Full equality means any change makes DiffUtil treat the item as removed and re-added,
         * and areContentsTheSame is only asked about pairs that pass this check.
         */
        override fun areItemsTheSame(oldItem: SectionViewState, newItem: SectionViewState): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SectionViewState, newItem: SectionViewState): Boolean {
            // There is no else branch, so every SectionViewState subtype must be listed here and
            // in getItemViewType.
            return when (oldItem) {
                is DescriptionSectionViewState -> {
                    newItem is DescriptionSectionViewState
                }
                is RewardOfferLockedViewState -> {
                    newItem is RewardOfferLockedViewState &&
                            oldItem.rewardType == newItem.rewardType
                }
                is RewardOfferUnlockedViewState -> {
                    newItem is RewardOfferUnlockedViewState &&
                            oldItem.rewardType == newItem.rewardType
                }
                is TitleSectionViewState -> {
                    newItem is TitleSectionViewState
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(val viewState = getItem(position)) {
            is DescriptionSectionViewState-> SectionType.DESCRIPTION_SECTION.value
            is RewardOfferLockedViewState -> SectionType.REWARD_OFFER_LOCKED.value
            is RewardOfferUnlockedViewState -> {
                SectionType.REWARD_OFFER_UNLOCKED.value
            }
            is TitleSectionViewState -> SectionType.TITLE_SECTION.value
        }
    }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        val viewState = getItem(position)
        holder.bind(viewState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionHolder {
        // A view type that fromValue cannot map ends in IllegalStateException.
        return ValuedEnum
            .fromValue(SectionType::class.java, viewType)
            ?.inflate(parent)
            ?.also { holder ->
                holder.bindIntents(_events)
            }
            ?: error("Unknown view type: $viewType")
    }
}
