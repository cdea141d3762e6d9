/*
 * Base class for video rows that routes playback and visibility to a shared VideoPlayManager.
 * Binding registers the row's itemView under its position, and unbinding unregisters it. Recycling
 * releases the player at the holder's adapter position. The VideoPlayerController methods forward
 * to the manager unchanged, and SpaceProvider returns the video tile width as both side and top
 * space.
 */
package app.feed.delegate

import androidx.recyclerview.widget.RecyclerView
import app.feed.items.FeedItem
import com.dorrenia.wish.R
import com.dorrenia.wish.application.main.WishApplication
import ui.decoration.SpaceProvider
import video.autoplay.VideoPlayManager
import video.autoplay.VideoPlayerController

abstract class FeedVideoDelegate<feedItem : FeedItem, holder : RecyclerView.ViewHolder>(
  val feedTileVideoManagerV2: VideoPlayManager,
) : FeedItemDelegate<feedItem, holder>, VideoPlayerController, SpaceProvider {
  /**
   * Read once per delegate, in pixels, from the application's resources.
   */
  private val videoTileWidth =
    WishApplication.getInstance().resources.getDimensionPixelSize(R.dimen.video_unit_tile_width)

  override fun onViewRecycled(holder: holder) {
    // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder no longer has a
    // bound item, and that value is passed to releasePlayer as it is.
    feedTileVideoManagerV2.player.releasePlayer(holder.bindingAdapterPosition)
  }

  override fun removePosition(playPosition: Int) {
    feedTileVideoManagerV2.removePosition(playPosition)
  }

  override fun isPlayable(playPosition: Int): Boolean {
    return feedTileVideoManagerV2.isPlayable(playPosition)
  }

  override fun playRange(
    playPosition: Int,
    endPosition: Int,
  ) {
    feedTileVideoManagerV2.playRange(playPosition, endPosition)
  }

  /**
   * Ignores position, so every video row gets the same side and top space.
   */
  override fun getSideSpace(position: Int): Int? = videoTileWidth

  override fun getTopSpace(position: Int): Int? = videoTileWidth

  override fun onItemUnbound(
    position: Int,
    item: feedItem,
    holder: holder,
  ) {
    // The interface's empty default runs first, then the view is unregistered with isAdd = false.
    super.onItemUnbound(position, item, holder)
    feedTileVideoManagerV2.registerView(view = holder.itemView, position = position, isAdd = false)
  }

  override fun onItemBound(
    position: Int,
    item: feedItem,
    holder: holder,
  ) {
    super.onItemBound(position, item, holder)
    feedTileVideoManagerV2.registerView(view = holder.itemView, position = position, isAdd = true)
  }
}
