/*
 * Renders an IconedBannerItem as an IconedBannerView whose defaults come from the item's spec.
 * Tapping the close control hides and collapses the view and logs the spec's close event, but only
 * when the spec carries a close event id. shouldExclude returns true for every position.
 */
package feed.renderer

import analytics.EventLogger
import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.delegate.FeedItemDelegate
import app.feed.items.FeedItem
import app.text2.setGone
import com.dorrenia.wish.dialog.payments.IconedBannerView
import ui.decoration.ItemExcluder

class IconedBannerRenderer :
    FeedItemDelegate<FeedItem.IconedBannerItem, SingleViewHolder<IconedBannerView>>, ItemExcluder {

    override val itemClass = FeedItem.IconedBannerItem::class.java

    override fun createViewHolder(parent: ViewGroup) =
        SingleViewHolder(IconedBannerView(parent.context))

    override fun bindItem(
        holder: SingleViewHolder<IconedBannerView>,
        item: FeedItem.IconedBannerItem,
        position: Int
    ) {
        holder.view.bindDefaults(item.spec)
        // Set again on each bind, so the listener always closes over the item currently bound.
        holder.view.setOnXClicked {
            dismissBannerAndTrack(item, holder)
        }
    }

    override fun onViewRecycled(holder: SingleViewHolder<IconedBannerView>) { }

    override fun shouldExclude(position: Int) = true

    private fun dismissBannerAndTrack(
        item: FeedItem.IconedBannerItem,
        holder: SingleViewHolder<IconedBannerView>
    ) {
        // With no close event id, the close tap changes nothing.
        item.spec.clickCloseButtonEventId?.let {
            holder.view.setGone()
            // Zero height is set as well as gone, so the row takes no space.
            holder.view.layoutParams.height = 0
            EventLogger.trackEvent(it)
        }
    }
}
