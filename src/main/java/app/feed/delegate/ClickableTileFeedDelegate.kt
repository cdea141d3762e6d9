/*
 * Binds FeedItem.ImageRowItem entries to ItemStatusCardView cards and forwards clicks and
 * impressions to the injected FeedItemHandler. bindItem fills the card from the spec and installs
 * a click listener. onItemBound reports an impression with the same position, item and view.
 * Recycling does nothing.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import app.ui.card.ItemStatusCardView

class ClickableTileFeedDelegate(
  private val interactionHandler: FeedItemHandler<FeedItem.ImageRowItem, ItemStatusCardView>,
) : FeedItemDelegate<FeedItem.ImageRowItem, SingleViewHolder<ItemStatusCardView>> {
  override val itemClass: Class<FeedItem.ImageRowItem> = FeedItem.ImageRowItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<ItemStatusCardView>,
    item: FeedItem.ImageRowItem,
    position: Int,
  ) {
    holder.view.apply {
      setup(item.spec)
      // The listener captures this bind's position and item, and each rebind replaces it. A click
      // on a reused card therefore reports the item bound last.
      setOnClickListener {
        interactionHandler.onClick(
          position = position,
          item = item,
          view = holder.view,
        )
      }
    }
  }

  override fun onItemBound(
    position: Int,
    item: FeedItem.ImageRowItem,
    holder: SingleViewHolder<ItemStatusCardView>,
  ) {
    // Runs on every bound callback, so the handler gets an impression each time the row is bound;
    // this class keeps no record of positions already reported.
    interactionHandler.onImpression(
      position = position,
      item = item,
      view = holder.view,
    )
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<ItemStatusCardView> {
    val view = ItemStatusCardView(parent.context)
    return SingleViewHolder(view)
  }

  override fun onViewRecycled(holder: SingleViewHolder<ItemStatusCardView>) {
    // no op
  }
}
