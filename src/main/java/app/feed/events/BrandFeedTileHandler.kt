/*
 * Handles brand tiles in a feed. A click logs a tracking event and then opens the brand's product
 * listing. An impression is logged only once per position and brand name for the whole life of
 * this handler.
 */
package app.feed.events

import analytics.EventLogger
import app.brands.BrandTileView
import app.feed.items.FeedItem
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandProductsActivity

class BrandFeedTileHandler(private val feedId: String?) : FeedItemHandler<FeedItem.BrandTileItem, BrandTileView> {
    /**
     * Keys combine position and brand name, so position 3 with brand X gives "3:X". The set is
     * never cleared, so the same tile shown again at the same position logs nothing.
     */
    private val seenImpressions = mutableSetOf<String>()

    override fun onClick(position: Int, item: FeedItem.BrandTileItem, view: BrandTileView) {
        // Without a context, the click neither logs nor navigates.
        val context = view.context ?: return
        EventLogger.TrackingEvent.CLICK_BRAND_FEED_TILE.sendWithExtras(buildTileLogInfo(position, item))
        context.startActivity(
            AuthorizedBrandProductsActivity.newIntent(
                context,
                item.brand.name,
                AuthorizedBrandProductsActivity.SourceType.TILE,
                item.brand.collectionId
            )
        )
    }

    override fun onImpression(position: Int, item: FeedItem.BrandTileItem, view: BrandTileView) {
        val key = "$position:${item.brand.name}"
        if (seenImpressions.add(key)) {
            EventLogger.TrackingEvent.IMPRESSION_BRAND_FEED_TILE.sendWithExtras(buildTileLogInfo(position, item))
        }
    }

    /**
     * item.logInfo is added last, so any of its keys replace the same keys built here.
     */
    private fun buildTileLogInfo(position: Int, item: FeedItem.BrandTileItem): Map<String, String?> =
        mapOf(
            "brand_name" to item.brand.name,
            "position" to "$position",
            "collection_id" to item.brand.collectionId,
            "feed_type" to feedId
        ) + item.logInfo
}
