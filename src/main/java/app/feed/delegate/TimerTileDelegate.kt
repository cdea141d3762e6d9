/*
 * Shows each thin banner item in a ThinBannerView whose setup receives a time-up callback. When
 * the view calls it, the delegate passes the position captured at bind time to timeIsUpAction,
 * which the owner supplies. As an ItemExcluder it excludes every position, and its recycle hook is
 * empty.
 */
package app.feed.delegate

import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import feed2.FeedData
import ui.decoration.ItemExcluder
import ui.thinbanner.ThinBannerView
import timer.TimerTileHandler
import timer.TimerTileLogger

class TimerTileDelegate (
  private val feedData: FeedData,
  private val timeIsUpAction: (Int) -> Unit,
  private val interactionHandler: TimerTileHandler = TimerTileLogger()
) :
  FeedItemDelegate<FeedItem.ThinBannerItem, SingleViewHolder<ThinBannerView>>,
  ItemExcluder {

  private fun notifyTimeIsUp(position: Int) {
    timeIsUpAction(position)
  }

  /**
   * This is a getter, so each read returns the ThinBannerItem class object and nothing is stored
   * in a field.
   */
  override val itemClass: Class<FeedItem.ThinBannerItem> get() {
    return FeedItem.ThinBannerItem::class.java
  }

  override fun bindItem(holder: SingleViewHolder<ThinBannerView>, item: FeedItem.ThinBannerItem, position: Int) {
    // The lambda captures this bind's position, so the callback reports the index the item had
    // when it was last bound.
    holder.view.setup(position, item.spec, interactionHandler, { notifyTimeIsUp(position) })
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<ThinBannerView> {
    return SingleViewHolder(ThinBannerView(parent.context))
  }

  override fun onViewRecycled(holder: SingleViewHolder<ThinBannerView>) {
  }

  override fun shouldExclude(position: Int): Boolean {
    return true
  }

  override fun onItemBound(position: Int, item: FeedItem.ThinBannerItem, holder: SingleViewHolder<ThinBannerView>) {
    interactionHandler.logClick(position, item)
  }
}
