/*
 * Binds product row items into ProductRowView holders. Every bind rebuilds the view's tracking
 * extras and click wiring, and impressions go to the injected handler. Clicks pass the position
 * captured at bind time along with the item and the view.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import app.ui.extensions.feedTypeParams
import app.ui.extensions.productRowParams
import com.dorrenia.wish.activity.feed.productrow.ProductRowView

class ProductRowDelegate(
    private val feedId: String?,
    private val interactionHandler: FeedItemHandler<FeedItem.ProductRowItem, ProductRowView>,
) : FeedItemDelegate<FeedItem.ProductRowItem, SingleViewHolder<ProductRowView>> {
    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<ProductRowView> {
        return SingleViewHolder(ProductRowView(parent.context))
    }

    override val itemClass: Class<FeedItem.ProductRowItem> = FeedItem.ProductRowItem::class.java

    override fun bindItem(
        holder: SingleViewHolder<ProductRowView>,
        item: FeedItem.ProductRowItem,
        position: Int,
    ) {
        // Drops the observers left from the row's previous item before the new spec is set up.
        holder.view.releaseObservers()
        // Row params come first, so on a shared key the feed-type value wins. The merged map is
        // then copied into a mutable one.
        holder.view.extraInfo = (productRowParams(position, item.spec) + feedTypeParams(feedId)).toMutableMap()
        holder.view.setupProductRow(item.spec, clickListener = { interactionHandler.onClick(position, item, holder.view) })
    }

    override fun onViewRecycled(holder: SingleViewHolder<ProductRowView>) = Unit

    override fun onItemBound(
        position: Int,
        item: FeedItem.ProductRowItem,
        holder: SingleViewHolder<ProductRowView>,
    ) {
        interactionHandler.onImpression(position, item, holder.view)
    }
}
