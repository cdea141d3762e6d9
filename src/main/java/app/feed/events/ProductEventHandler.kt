/*
 * Defines how feed modules report product impressions and clicks, open product details, and log
 * tabbed item row impressions. Every call carries the module position so that events can be tagged
 * with the module's place in the page.
 */
package app.feed.events

import android.content.Context
import app.feed.items.FeedItem
import feed2.FeedData

interface ProductEventHandler {

    fun trackProductImpression(
            modulePosition: Int,
            itemPosition: Int,
            productId: String,
            logInfo: Map<String, String>?,
            feedData: FeedData

    )

    /**
     * clickId is nullable so callers can pass items with no click event. In that case
     * ProductEventTracker logs nothing.
     */
    fun trackClick(
            modulePosition: Int,
            clickId: Int?,
            logInfo: Map<String, String>?
    )

    fun openProductDetails(
            context: Context?,
            modulePosition: Int,
            itemPosition: Int,
            productId: String,
            logInfo: Map<String, String>?,
            feedData: FeedData
    )

    fun trackItemImpression(
            modulePosition: Int,
            item: FeedItem.TabbedItemRowItem
    )
}
