/*
 * Shows a list of event specs as EventCardView rows, each wrapped in a SingleViewHolder, and keeps
 * the footer visible even when the list is empty.
 */
package app.cards

import android.view.ViewGroup
import app.earnings.JalreRioEventSpec
import app.feed.adapters.SingleViewHolder
import app.ui.adapter.HeaderFooterAdapter

class EventCardAdapter : HeaderFooterAdapter<JalreRioEventSpec, SingleViewHolder<EventCardView>>() {
    init {
        showFooterWhenEmpty = true
    }

    override fun bindItem(holder: SingleViewHolder<EventCardView>, item: JalreRioEventSpec, position: Int) {
        holder.view.setup(item)
    }

    override fun onItemRecycled(holder: SingleViewHolder<EventCardView>) {
        // no-op
    }

    /**
     * Each holder gets a new card built from the parent's context.
     */
    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): SingleViewHolder<EventCardView> =
        SingleViewHolder(EventCardView(parent.context))
}
