/*
 * Shows related-search pills for a linked-spec row in a PillListView. Configuring the pills,
 * setting the results and sending the related-search impression all happen in bindItem. The
 * onItemBound hook does nothing here, so the impression is sent on every bind of the row.
 */
package app.feed.delegate

import android.view.ViewGroup
import analytics.EventLogger.TrackingEvent
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import app.search3.SearchSuggestionType
import com.dorrenia.wish.activity.search.pills.PillListView

class PillListDelegate : FeedItemDelegate<FeedItem.LinkedSpecRowItem, SingleViewHolder<PillListView>> {
    override val itemClass = FeedItem.LinkedSpecRowItem::class.java

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<PillListView> {
        return SingleViewHolder(PillListView(parent.context))
    }

    override fun bindItem(
        holder: SingleViewHolder<PillListView>,
        item: FeedItem.LinkedSpecRowItem,
        position: Int,
    ) {
        holder.view.apply {
            // With a null spec nothing is configured and no impression is sent.
            item.spec?.let {
                bindPills(
                    it.titleText,
                    false,
                    TrackingEvent.CLICK_SEARCH_RESULT_RELATED_SEARCH,
                    SearchSuggestionType.RELATED_SEARCH,
                    PillListView.PillSource.RELATED_SEARCH
                )

                setItems(it.relatedResults)
                // The terms are sent joined by commas, so results ["a", "b"] give
                // related_search_term "a,b".
                TrackingEvent.IMPRESSION_SEARCH_RESULT_RELATED_SEARCH.sendWithExtras(
                    mapOf(
                        Pair("related_search_term", java.lang.String.join(",", it.relatedResults))
                    )
                )
            }
        }
    }

    override fun onViewRecycled(holder: SingleViewHolder<PillListView>) = Unit

    override fun onItemBound(
        position: Int,
        item: FeedItem.LinkedSpecRowItem,
        holder: SingleViewHolder<PillListView>,
    ) = Unit
}
