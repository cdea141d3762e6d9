/*
 * Binds FeedItem.CarouselItem entries to PelteDorView banners. When a deeplink is present, a tap
 * opens it and logs a click event. An impression is logged once per adapter position.
 * trackedPositions lives as long as the delegate and is not cleared in this class, so a position
 * stays tracked across rebinds and data changes.
 */
package app.feed.delegate

import analytics.EventLogger
import android.view.ViewGroup
import app.feed.adapters.SingleViewHolder
import app.feed.items.FeedItem
import app.peltedor.PelteDorView
import app.text2.openDeeplink

class InlineBannerFeedDelegate :
  FeedItemDelegate<FeedItem.CarouselItem, SingleViewHolder<PelteDorView>> {
  /**
   * Adapter positions whose impression has already been sent.
   */
  private val trackedPositions = mutableSetOf<Int>()

  override val itemClass: Class<FeedItem.CarouselItem> = FeedItem.CarouselItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<PelteDorView>,
    item: FeedItem.CarouselItem,
    position: Int,
  ) {
    holder.view.apply {
      setup(item.spec)
      // Copied to a local so that the null check below still holds inside the listener.
      val deeplink = item.spec.deeplink
      // With no deeplink, this bind clears the click listener.
      if (deeplink != null) {
        setOnClickListener {
          this.openDeeplink(
            deeplink,
          )
          EventLogger.TrackingEvent.CLICK_LIST_INLINE_FEED_BANNER.sendWithExtras(item.logInfo)
        }
      } else {
        setOnClickListener(null)
      }
    }
  }

  override fun onItemBound(
    position: Int,
    item: FeedItem.CarouselItem,
    holder: SingleViewHolder<PelteDorView>,
  ) {
    // Keyed by position only. For example, binding position 3 twice sends one event, while binding
    // positions 3 and 5 sends two.
    if (!trackedPositions.contains(position)) {
      EventLogger.TrackingEvent.IMPRESSION_LIST_INLINE_FEED_BANNER.sendWithExtras(item.logInfo)
      trackedPositions.add(position)
    }
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<PelteDorView> {
    val view = PelteDorView(parent.context)
    return SingleViewHolder(view)
  }

  override fun onViewRecycled(holder: SingleViewHolder<PelteDorView>) {
  }
}
