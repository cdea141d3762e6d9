/*
 * Binds merchant spotlight items into carousel views. Each bind passes position, spec and handler,
 * so the carousel handles its own interactions. Impressions go to the handler with position and
 * item only, and a recycled holder calls the carousel's own recycle.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.MerchantFeedCallbacks
import app.feed.events.MerchantFeedHandler
import app.feed.items.FeedItem
import app.spotlight.MerchantSpotlightCarouselView
import ui.decoration.ItemExcluder

class ProductTileDelegate(
    private val interactionHandler: MerchantFeedCallbacks = MerchantFeedHandler()
) : FeedItemDelegate<FeedItem.MerchantSpotlightItem, SingleViewHolder<MerchantSpotlightCarouselView>>,
    ItemExcluder {

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<MerchantSpotlightCarouselView> {
        val view = MerchantSpotlightCarouselView(parent.context)
        return SingleViewHolder(view)
    }

    override val itemClass = FeedItem.MerchantSpotlightItem::class.java

    /**
     * Returns true for every position, so all spotlight rows count as excluded for ItemExcluder.
     */
    override fun shouldExclude(position: Int) = true

    override fun bindItem(
        holder: SingleViewHolder<MerchantSpotlightCarouselView>,
        item: FeedItem.MerchantSpotlightItem,
        position: Int,
    ) {
        holder.view.bind(position, item.spec, interactionHandler)
    }

    override fun onItemBound(
        position: Int,
        item: FeedItem.MerchantSpotlightItem,
        holder: SingleViewHolder<MerchantSpotlightCarouselView>,
    ) {
        // This handler gets no view reference, only position and item.
        interactionHandler.onImpression(position, item)
    }

    override fun onViewRecycled(holder: SingleViewHolder<MerchantSpotlightCarouselView>) {
        holder.view.recycle()
    }
}
