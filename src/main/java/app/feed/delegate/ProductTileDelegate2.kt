/*
 * Renders each text row item in a view that is set up with its spec, the tracker and its position,
 * and tears that view down when the holder is recycled. onItemBound sends the same tracker an
 * impression with the position and item, so binding and impressions share one instance per
 * delegate. As an ItemExcluder, it returns true for every position.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import dorrevel.DorreVelEventLogger
import dorrevel.DorreVelTracker
import dorrevel.DorreVelView2
import ui.decoration.ItemExcluder

/**
 * Binds each text row item to one DorreVelView2. The tracker defaults to a DorreVelEventLogger
 * when the caller passes none.
 */
class ProductTileDelegate2(
    private val interactionHandler: DorreVelTracker = DorreVelEventLogger()
) : FeedItemDelegate<FeedItem.TextRowItem, SingleViewHolder<DorreVelView2>>, ItemExcluder {

    override val itemClass: Class<FeedItem.TextRowItem> = FeedItem.TextRowItem::class.java

    override fun bindItem(holder: SingleViewHolder<DorreVelView2>, item: FeedItem.TextRowItem, position: Int) {
        // Each bind passes the current position, so a reused view carries the index of the item it
        // now shows.
        holder.view.setup(item.spec, interactionHandler, position)
    }

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<DorreVelView2> {
        return SingleViewHolder(DorreVelView2(parent.context))
    }

    override fun shouldExclude(position: Int): Boolean {
        return true
    }

    override fun onItemBound(
        position: Int,
        item: FeedItem.TextRowItem,
        holder: SingleViewHolder<DorreVelView2>
    ) {
        interactionHandler.onItemImpression(position, item)
    }

    override fun onViewRecycled(holder: SingleViewHolder<DorreVelView2>) {
        holder.view.tearDown()
    }

}
