package app.content.tile

import app.elvelin.ElveLinHelpers
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import app.garrofen.VideoTileView
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import feed2.FeedData
import feed2.FeedTileLogger

/**
 * Influencer video tiles of the universal feed: a tap logs the click and opens the tile's video in
 * the media viewer, with the item's module log info; each tile's impression is logged once.
 */
class TileVideoInteraction(private val feedData: FeedData) :
    FeedItemHandler<FeedItem.TileItem, VideoTileView> {
    private val seenTileIds = mutableSetOf<String>()

    override fun onClick(position: Int, item: FeedItem.TileItem, view: VideoTileView) {
        val context = view.context ?: return
        FeedTileLogger.getInstance().logFeedTileData(ElveLinHelpers.clickLog(item.logInfo, position, feedData))
        context.startActivity(
            MediaStoryViewerActivity.createIntentWithDetails(
                context,
                SolmeLiaSource.FEED_VIDEO_CLIPS,
                ArrayList(),
                videoCollectionIds = arrayListOf(item.tile.id),
                productIdsPlayed = null,
                extraAtcLogInfo = item.logInfo,
            )
        )
    }

    override fun onImpression(position: Int, item: FeedItem.TileItem, view: VideoTileView) {
        if (seenTileIds.add(item.tile.id)) {
            FeedTileLogger.getInstance().logFeedTileData(ElveLinHelpers.impressionLog(item.logInfo, position, feedData))
        }
    }
}
