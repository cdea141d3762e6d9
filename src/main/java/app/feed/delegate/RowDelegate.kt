/*
 * Binds short inline banner items into ShortInlineBannerView holders by passing only the item spec
 * to the view. This delegate sets no click listener, so taps do whatever the view does by itself.
 * Impressions go to the injected handler with position, item and view. Nothing is freed on
 * recycle, because each bind calls setup again.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import com.dorrenia.wish.activity.feed.ShortInlineBannerView

class RowDelegate(
    private val feedId: String?,
    private val interactionHandler: FeedItemHandler<FeedItem.ShortInlineBannerItem, ShortInlineBannerView>
) : FeedItemDelegate<FeedItem.ShortInlineBannerItem, SingleViewHolder<ShortInlineBannerView>> {
    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<ShortInlineBannerView> {
        return SingleViewHolder(ShortInlineBannerView(parent.context))
    }

    override val itemClass = FeedItem.ShortInlineBannerItem::class.java

    override fun bindItem(
        holder: SingleViewHolder<ShortInlineBannerView>,
        item: FeedItem.ShortInlineBannerItem,
        position: Int
    ) {
        holder.view.setup(item.spec)
    }

    override fun onViewRecycled(holder: SingleViewHolder<ShortInlineBannerView>) = Unit

    override fun onItemBound(
        position: Int,
        item: FeedItem.ShortInlineBannerItem,
        holder: SingleViewHolder<ShortInlineBannerView>
    ) {
        interactionHandler.onImpression(position, item, holder.view)
    }
}
