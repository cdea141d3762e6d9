/*
 * Binds FeedItem.PromoGridItem carousels to MerchandisedCarouselView and logs an impression on
 * each bind when the spec has an event id. It also acts as a VideoPlayerController for video
 * carousels. bindItem records each VIDEOS-type view in videoCarouselsByPosition. removePosition,
 * isPlayable and playRange look up the view at playPosition and forward to it, treating a position
 * with no recorded view as not playable and otherwise ignoring it. Every position is reported as
 * excluded.
 */
package app.feed.delegate

import analytics.EventLogger
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.carousel.spec.CarouselType
import app.carousel3.CarouselActionListener
import app.elvelin.ElveLinHelpers
import app.feed.adapters.SingleViewHolder
import app.feed.events.ItemCounter
import app.feed.items.FeedItem
import com.dorrenia.wish.homepage.view.MerchandisedCarouselView
import feed2.FeedData
import feed2.FeedTileLogger
import ui.decoration.ItemExcluder
import video.autoplay.VideoPlayerController

class MerchandisedCarouselFeedDelegate(
  private val feedData: FeedData,
  private val callback: CarouselActionListener,
  private val productTrayExtraCallback: ItemCounter?,
  private val lifecycleOwner: LifecycleOwner?,
) : FeedItemDelegate<FeedItem.PromoGridItem, SingleViewHolder<MerchandisedCarouselView>>,
  ItemExcluder,
  VideoPlayerController {
  /**
   * Maps each adapter position to the view most recently bound there as a video carousel. Entries
   * are added or overwritten in bindItem and are not removed in this class.
   */
  private val videoCarouselsByPosition = mutableMapOf<Int, VideoPlayerController>()

  override val itemClass: Class<FeedItem.PromoGridItem> = FeedItem.PromoGridItem::class.java

  override fun bindItem(
    holder: SingleViewHolder<MerchandisedCarouselView>,
    item: FeedItem.PromoGridItem,
    position: Int,
  ) {
    // False only for the collection feed. feedType is compared with COLLECTION_FEED as a string,
    // and the result is passed on as shouldPassTabbedModuleIds.
    val includeViewMoreClicks =
      feedData.feedType !=
        FeedTileLogger.FeedType.COLLECTION_FEED.toString()
    holder.view.setExtraActionHandler(productTrayExtraCallback)
    holder.view.setup(
      modulePosition = position,
      spec = item.spec,
      callback = callback,
      shouldPassTabbedModuleIds = includeViewMoreClicks,
      moduleLogInfo = item.logInfo,
      lifecycleOwner = lifecycleOwner,
    )

    if (item.spec.carouselType == CarouselType.VIDEOS) {
      videoCarouselsByPosition.put(position, holder.view)
    }
  }

  override fun onItemBound(
    position: Int,
    item: FeedItem.PromoGridItem,
    holder: SingleViewHolder<MerchandisedCarouselView>,
  ) {
    // Binding logs the carousel's impression. The view-more click is logged by the view when the
    // tile is tapped.
    item.spec.impressionEventId?.let { eventId ->
      EventLogger.trackEventWithInfo(eventId, ElveLinHelpers.getPageModuleIndexParams(item.logInfo, position))
    }
  }

  override fun createViewHolder(parent: ViewGroup): SingleViewHolder<MerchandisedCarouselView> {
    val view = MerchandisedCarouselView(parent.context)
    return SingleViewHolder(view)
  }

  /**
   * Pauses video when the holder is recycled. The cast yields null and skips the call if itemView
   * is not a MerchandisedCarouselView. The entry in videoCarouselsByPosition stays in place.
   */
  override fun onViewRecycled(holder: SingleViewHolder<MerchandisedCarouselView>) {
    (holder.itemView as? MerchandisedCarouselView)?.pauseVideo()
  }

  override fun removePosition(playPosition: Int) {
    videoCarouselsByPosition[playPosition]?.removePosition(playPosition)
  }

  override fun isPlayable(playPosition: Int): Boolean {
    // Comparing with true turns a missing entry (null) into false. For example, with no video
    // carousel bound at 4, isPlayable(4) returns false.
    return videoCarouselsByPosition[playPosition]?.isPlayable(playPosition) == true
  }

  override fun playRange(
    playPosition: Int,
    endPosition: Int,
  ) {
    // Only playPosition is looked up, and endPosition is passed unchanged to that one carousel.
    videoCarouselsByPosition[playPosition]?.playRange(playPosition, endPosition)
  }

  override fun shouldExclude(position: Int): Boolean = true
}
