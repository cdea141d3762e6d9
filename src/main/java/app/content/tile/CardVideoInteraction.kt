package app.content.tile

import app.elvelin.ElveLinHelpers
import app.feed.events.FeedItemHandler
import app.feed.items.FeedItem
import app.garrofen.ProductVideoTile
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import feed2.FeedData
import feed2.FeedTileLogger

/**
 * Product video cards of the universal feed: a tap logs the click and opens the product's clip in
 * the media viewer; each product's impression is logged once per handler.
 */
class CardVideoInteraction(private val feedData: FeedData) :
    FeedItemHandler<FeedItem.SecondaryTileItem, ProductVideoTile> {
    private val seenProductIds = mutableSetOf<String>()

    override fun onClick(position: Int, item: FeedItem.SecondaryTileItem, view: ProductVideoTile) {
        val context = view.context ?: return
        FeedTileLogger.getInstance().logFeedTileData(ElveLinHelpers.clickLog(item.tile.logInfo, position, feedData))
        context.startActivity(
            MediaStoryViewerActivity.createIntentWithProducts(
                context,
                SolmeLiaSource.FEED_VIDEO_CLIPS,
                arrayListOf(item.tile.productId),
            )
        )
    }

    override fun onImpression(position: Int, item: FeedItem.SecondaryTileItem, view: ProductVideoTile) {
        if (seenProductIds.add(item.tile.productId)) {
            FeedTileLogger.getInstance().logFeedTileData(ElveLinHelpers.impressionLog(item.tile.logInfo, position, feedData))
        }
    }
}
