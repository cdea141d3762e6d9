package com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.livedata2.SingleEventLiveData
import app.rewards.DescriptionSectionViewState
import app.rewards.RewardEvent
import app.rewards.RewardOfferLockedViewState
import app.rewards.RewardOfferUnlockedViewState
import app.rewards.SectionViewState
import app.rewards.TitleSectionViewState
import rewards.SectionHolder
import rewards.SectionType

/** Rows of the reward offers page; row clicks come out of events. */
class RewardsRewardOffersRecyclerAdapter : RecyclerView.Adapter<SectionHolder>() {

    private val intents = SingleEventLiveData<RewardEvent>()
    private var sections: List<SectionViewState> = emptyList()

    val events: LiveData<RewardEvent> get() = intents

    fun setSections(sections: List<SectionViewState>) {
        this.sections = sections
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = sections.size

    override fun getItemViewType(position: Int): Int = when (sections[position]) {
        is DescriptionSectionViewState -> SectionType.DESCRIPTION_SECTION
        is TitleSectionViewState -> SectionType.TITLE_SECTION
        is RewardOfferLockedViewState -> SectionType.REWARD_OFFER_LOCKED
        is RewardOfferUnlockedViewState -> SectionType.REWARD_OFFER_UNLOCKED
        else -> throw IllegalArgumentException("No row for ${sections[position]}")
    }.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder =
        SectionType.values()[viewType].inflate(parent).also { it.bindIntents(intents) }

    override fun onBindViewHolder(holder: SectionHolder, position: Int) {
        holder.bind(sections[position])
    }
}
