/*
 * Shows each tabbed item row in a TabbedItemRowView and wires in a ProductEventHandler and the
 * feed's FeedData. bindItem passes the row's position, spec, handler and id, plus one flag that
 * comes from the feed type. onItemBound tracks an impression. onViewRecycled does nothing, so a
 * reused view keeps its state until the next setup.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.events.ProductEventHandler
import app.feed.events.ProductEventTracker
import app.feed.items.FeedItem.TabbedItemRowItem
import app.carousel.TabbedItemRowView
import feed2.FeedTileLogger.FeedType.COLLECTION_FEED
import feed2.FeedData
import ui.decoration.ItemExcluder

class CollectionFeedDelegate(
  private val feedData: FeedData,
    private val interactionHandler: ProductEventHandler = ProductEventTracker()
) : FeedItemDelegate<TabbedItemRowItem, SingleViewHolder<TabbedItemRowView>>, ItemExcluder {

  override val itemClass: Class<TabbedItemRowItem> = TabbedItemRowItem::class.java

  override fun bindItem(
      holder: SingleViewHolder<TabbedItemRowView>,
      item: TabbedItemRowItem,
      position: Int,
  ) {
    // The last argument is false only when feedData.feedType equals the string form of
    // COLLECTION_FEED. For example, a feed with exactly that type string gets false, and any other
    // type string gets true.
    holder.view.setup(
      position,
      item.spec,
      interactionHandler,
      item.id,
      feedData.feedType != COLLECTION_FEED.toString()
    )
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<TabbedItemRowView> {
    return SingleViewHolder(TabbedItemRowView(parent.context))
  }

  override fun onViewRecycled(holder: SingleViewHolder<TabbedItemRowView>) {
  }

  /**
   * Excludes every position, whatever the item.
   */
  override fun shouldExclude(position: Int): Boolean {
    return true
  }

  override fun onItemBound(
      position: Int,
      item: TabbedItemRowItem,
      holder: SingleViewHolder<TabbedItemRowView>
  ) {
    interactionHandler.trackItemImpression(position, item)
  }
}
