/*
 * Adapts FeedItem.DynamicBannersItem entries to DynamicBannersView rows. createViewHolder builds a
 * bare view. bindItem hands it the item's spec, its adapter position and the delegate's
 * interaction handler. onViewRecycled resets the view before the holder is reused. Through
 * ItemExcluder, the delegate reports every position as excluded.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.banner3.DynamicBannersView
import app.feed.adapters.SingleViewHolder
import app.feed.events.ModuleEventHandler
import app.feed.events.ModuleEventTracker
import app.feed.items.FeedItem
import ui.decoration.ItemExcluder

class ActionTileFeedDelegate(
  private val interactionHandler: ModuleEventHandler = ModuleEventTracker(),
) : FeedItemDelegate<FeedItem.DynamicBannersItem, SingleViewHolder<DynamicBannersView>>,
  ItemExcluder {
  override val itemClass: Class<FeedItem.DynamicBannersItem> = FeedItem.DynamicBannersItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<DynamicBannersView>,
    item: FeedItem.DynamicBannersItem,
    position: Int,
  ) {
    holder.view.setup(
      modulePosition = position,
      spec = item.spec,
      interactionHandler = interactionHandler,
    )
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<DynamicBannersView> {
    val view = DynamicBannersView(parent.context)

    return SingleViewHolder(view)
  }

  override fun onViewRecycled(holder: SingleViewHolder<DynamicBannersView>) {
    // Runs when RecyclerView recycles the holder, before the same view instance is bound to
    // another item.
    holder.view.reset()
  }

  override fun shouldExclude(position: Int): Boolean {
    // Ignores position, so every row of this type is excluded.
    return true
  }
}
