/*
 * Binds strip items into NavFeedStripRowView holders. Each bind passes the item spec and the
 * handler to the view, and impressions go to the same handler with position and item. The handler
 * defaults to a new NavFeedStripHandler when none is passed in.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.NavFeedStripCallbacks
import app.feed.events.NavFeedStripHandler
import app.feed.items.FeedItem
import com.dorrenia.wish.activity.feed.navfeedstrip.NavFeedStripRowView
import ui.decoration.ItemExcluder

class NavFeedStripDelegate(
    private val interactionHandler: NavFeedStripCallbacks = NavFeedStripHandler()
) : FeedItemDelegate<FeedItem.NavFeedStripItem, SingleViewHolder<NavFeedStripRowView>>, ItemExcluder {

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<NavFeedStripRowView> {
        val view = NavFeedStripRowView(parent.context)
        return SingleViewHolder(view)
    }

    override val itemClass = FeedItem.NavFeedStripItem::class.java

    override fun bindItem(
        holder: SingleViewHolder<NavFeedStripRowView>,
        item: FeedItem.NavFeedStripItem,
        position: Int,
    ) {
        holder.view.setup(item.spec, interactionHandler)
    }

    /**
     * True for any position, so every strip row counts as excluded for ItemExcluder.
     */
    override fun shouldExclude(position: Int) = true

    /**
     * Nothing is freed on recycle, because the next bind calls setup again.
     */
    override fun onViewRecycled(holder: SingleViewHolder<NavFeedStripRowView>) = Unit

    override fun onItemBound(
        position: Int,
        item: FeedItem.NavFeedStripItem,
        holder: SingleViewHolder<NavFeedStripRowView>,
    ) {
        interactionHandler.onItemImpression(position, item)
    }
}
