/*
 * Implements a feed item sink that keeps nothing: each added item is reported through
 * LogErrorService as a model error, tagged with the item's runtime class name.
 */
package app.feed.universal

import app.feed.items.FeedItem
import com.dorrenia.wish.api.service.standalone.LogErrorService

class UnsupportedFeedItemSink : FeedItemSink {
    override fun addItem(item: FeedItem) {
        val feedItemName = item::class.java.simpleName
        LogErrorService.reportModelError(
            feedItemName,
            Exception("Unsupported feed item $feedItemName added to UniversalFeedView")
        )
    }
}
