/*
 * Handles collection tiles in a feed. A click logs a tracking event and then opens the spec's
 * deeplink. An impression is logged once per feed tag and position for the lifetime of this
 * handler.
 */
package app.feed.events

import analytics.EventLogger
import app.collection.view.CollectionTileView
import app.feed.items.FeedItem
import app.text2.openDeeplink

class CollectionFeedTileHandler(private val feedId: String?) :
    FeedItemHandler<FeedItem.CollectionTileItem, CollectionTileView> {
    /**
     * Keys take the form "collection_tile_<feedTag>_<position>", and entries are never removed.
     */
    private val seenImpressions = mutableSetOf<String>()

    override fun onClick(position: Int, item: FeedItem.CollectionTileItem, view: CollectionTileView) {
        EventLogger.TrackingEvent.CLICK_COLLECTION_FEED_TILE.sendWithExtras(buildTileLogInfo(position, item))
        view.openDeeplink(item.spec.deeplink)
    }

    override fun onImpression(position: Int, item: FeedItem.CollectionTileItem, view: CollectionTileView) {
        val key = "collection_tile_${item.spec.feedTag}_$position"
        if (seenImpressions.add(key)) {
            EventLogger.TrackingEvent.IMPRESSION_COLLECTION_FEED_TILE.sendWithExtras(buildTileLogInfo(position, item))
        }
    }

    /**
     * Entries in item.logInfo replace any same-named keys built here, because they are added last.
     */
    private fun buildTileLogInfo(position: Int, item: FeedItem.CollectionTileItem): Map<String, String?> =
        mapOf(
            "feed_tag" to item.spec.feedTag,
            "deeplink" to item.spec.deeplink,
            "template_type" to item.spec.templateType.toString(),
            "position" to "$position",
            "feed_type" to feedId
        ) + item.logInfo
}
