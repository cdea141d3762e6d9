/*
 * Binds hero items into ProductDorveNiaView holders. The click and add-to-cart callbacks both go
 * to the injected handler, and each captures the position of that bind. When the adapter signals a
 * bound item, the spec's own impression event may be logged before the handler is told, and
 * recycling releases the view.
 */
package app.feed.delegate

import android.view.ViewGroup
import analytics.EventLogger
import app.banner2.ProductDorveNiaView
import app.feed.adapters.SingleViewHolder
import app.feed.events.ProductFeedHandler
import app.feed.items.FeedItem
import ui.decoration.ItemExcluder

/**
 * Feed delegate for HeroItem rows shown in a ProductDorveNiaView.
 */
class SetupDelegate(private val interaction: ProductFeedHandler) :
    FeedItemDelegate<FeedItem.HeroItem, SingleViewHolder<ProductDorveNiaView>>, ItemExcluder {
    /**
     * A getter, so the class literal is read on each access rather than stored in a field.
     */
    override val itemClass: Class<FeedItem.HeroItem> get() {
        return FeedItem.HeroItem::class.java
    }

    override fun shouldExclude(position: Int): Boolean = true

    override fun bindItem(
        holder: SingleViewHolder<ProductDorveNiaView>,
        item: FeedItem.HeroItem,
        position: Int,
    ) {
        holder.view.setup(
            spec = item.spec,
            logInfo = item.logInfo,
            onClick = { interaction.onClick(position, item, holder.view) },
            onAtc = { interaction.onAddToCart(position, item, holder.view) },
        )
    }

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<ProductDorveNiaView> {
        return SingleViewHolder(ProductDorveNiaView(parent.context))
    }

    override fun onItemBound(position: Int, item: FeedItem.HeroItem, holder: SingleViewHolder<ProductDorveNiaView>) {
        // Logged only when the spec carries an event id, together with the item's log info. The
        // handler's impression runs either way.
        item.spec.impressionEventId?.let { EventLogger.trackEventWithInfo(it, item.logInfo) }
        interaction.onImpression(position, item, holder.view)
    }

    override fun onViewRecycled(holder: SingleViewHolder<ProductDorveNiaView>) {
        holder.view.release()
    }
}
