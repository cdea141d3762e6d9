/*
 * Binds FeedItem.ScrollRowItem entries to StickyToasterPromoFeedView by passing the item's spec to
 * the view's setup on every bind. It adds no click handling, no impression tracking and no cleanup
 * when a holder is recycled.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem

class StickyToasterPromoFeedDelegate :
  FeedItemDelegate<FeedItem.ScrollRowItem, SingleViewHolder<StickyToasterPromoFeedView>> {
  override val itemClass: Class<FeedItem.ScrollRowItem> = FeedItem.ScrollRowItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<StickyToasterPromoFeedView>,
    item: FeedItem.ScrollRowItem,
    position: Int,
  ) {
    holder.view.setup(item.spec)
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<StickyToasterPromoFeedView> {
    val view = StickyToasterPromoFeedView(parent.context)
    return SingleViewHolder(view)
  }

  override fun onViewRecycled(holder: SingleViewHolder<StickyToasterPromoFeedView>) {
    // no-op
  }
}
