/*
 * Binds module rows into TelteToView holders. On each bind the view gets its position, its spec
 * and the shared handler, so the view reports its own interactions. When the adapter signals a
 * bound item, the impression goes to the same handler with position and item but no view, and
 * recycling releases the view.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.ModuleEventHandler
import app.feed.events.ModuleEventTracker
import app.feed.items.FeedItem
import telteto.TelteToView
import ui.decoration.ItemExcluder

/**
 * Feed delegate for TelteToItem rows. The handler defaults to a new ModuleEventTracker.
 */
class ModuleDelegate(
    private val interactionHandler: ModuleEventHandler = ModuleEventTracker()
) : FeedItemDelegate<FeedItem.TelteToItem, SingleViewHolder<TelteToView>>,
    ItemExcluder {

    override fun createViewHolder(parent: ViewGroup): SingleViewHolder<TelteToView> {
        val view = TelteToView(parent.context)
        return SingleViewHolder(view)
    }

    override val itemClass = FeedItem.TelteToItem::class.java

    /**
     * Returns true for any position, so every row of this type counts as excluded for
     * ItemExcluder.
     */
    override fun shouldExclude(position: Int) = true

    override fun bindItem(
        holder: SingleViewHolder<TelteToView>,
        item: FeedItem.TelteToItem,
        position: Int,
    ) {
        holder.view.setup(position, item.spec, interactionHandler)
    }

    override fun onItemBound(
        position: Int,
        item: FeedItem.TelteToItem,
        holder: SingleViewHolder<TelteToView>,
    ) {
        interactionHandler.onModuleImpression(position, item)
    }

    override fun onViewRecycled(holder: SingleViewHolder<TelteToView>) {
        holder.view.release()
    }
}
