/*
 * Binds FeedItem.DealsBannerItem entries to DealsBannerView by passing the spec to bindSpec. It
 * does no tracking and no cleanup on recycle, and every position is reported as excluded.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import banner.DealsBannerView
import ui.decoration.ItemExcluder

class FeedBannerDelegate : FeedItemDelegate<FeedItem.DealsBannerItem, SingleViewHolder<DealsBannerView>>,
  ItemExcluder {
  override val itemClass: Class<FeedItem.DealsBannerItem> = FeedItem.DealsBannerItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<DealsBannerView>,
    item: FeedItem.DealsBannerItem,
    position: Int,
  ) {
    holder.view.bindSpec(item.spec)
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<DealsBannerView> {
    val dealsBannerView = DealsBannerView(parent.context)

    return SingleViewHolder(dealsBannerView)
  }

  /**
   * Replaces the interface's empty default with another empty body, so binding a deals banner
   * sends no impression from here.
   */
  override fun onItemBound(
    position: Int,
    item: FeedItem.DealsBannerItem,
    holder: SingleViewHolder<DealsBannerView>,
  ) {
  }

  /**
   * Nothing is cleared on recycle. The next bindSpec call is what updates the reused view.
   */
  override fun onViewRecycled(holder: SingleViewHolder<DealsBannerView>) {
  }

  override fun shouldExclude(position: Int): Boolean = true
}
