/*
 * Logs product and tabbed-row events for feed modules and opens product details. Click and
 * tabbed-row impressions go to EventLogger, and only when an id is present. Product impressions go
 * to FeedTileLogger once per product id, using this instance's seenProductIds. Opening details
 * builds click log info that carries the item position and feed data, then wraps it with the page
 * module index.
 */
package app.feed.events

import android.content.Context
import analytics.EventLogger
import app.feed.items.FeedItem
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import feed2.FeedData
import feed2.FeedTileLogger
import app.elvelin.ElveLinHelpers

class ProductEventTracker : ProductEventHandler {

    /**
     * Holds the product ids whose impression has already been logged. Nothing in this class
     * removes ids, so deduplication covers every module served by this instance for its whole
     * lifetime.
     */
    private val seenProductIds: MutableSet<String> = mutableSetOf()

    override fun trackClick(
            modulePosition: Int,
            clickId: Int?,
            logInfo: Map<String, String>?
    ) {
        // A null click id means there is no event to send, so the method returns without logging.
        clickId ?: return
        EventLogger.trackEventWithInfo(
                clickId,
                ElveLinHelpers.pageModuleIndexParams(
                        logInfo,
                        modulePosition
                )
        )
    }

    override fun trackItemImpression(
            modulePosition: Int,
            item: FeedItem.TabbedItemRowItem
    ) {
        val impressionId = item.spec.impressionId
        impressionId?.let {
            EventLogger.trackEventWithInfo(
                    it,
                    ElveLinHelpers.pageModuleIndexParams(
                            item.logInfo,
                            modulePosition
                    )
            )
        }
    }

    override fun openProductDetails(
            context: Context?,
            modulePosition: Int,
            itemPosition: Int,
            productId: String,
            logInfo: Map<String, String>?,
            feedData: FeedData
    ) {
        // With a null context, no log info is built and no activity starts.
        context ?: return

        // The order matters: clickLog first adds the item position and feed data, and
        // withPageModuleIndex then adds the module index on top.
        val modifiedLogInfo =
                ElveLinHelpers.withPageModuleIndex(
                        ElveLinHelpers.clickLog(logInfo, itemPosition, feedData),
                        modulePosition
                )

        val intent = ProductDetailsActivity.newIntent(
                context,
                productId,
                modifiedLogInfo
        )
        // The same modified log info is given to newIntent and also attached as feed logger data,
        // so both readers of the intent see identical values.
        ProductDetailsActivity.addProductFeedLoggerData(intent, modifiedLogInfo)
        context.startActivity(
                intent
        )
    }

    override fun trackProductImpression(
            modulePosition: Int,
            itemPosition: Int,
            productId: String,
            logInfo: Map<String, String>?,
            feedData : FeedData
    ) {
        // add returns false for an id that is already present. For example, a second impression of
        // "p1" from any module or position logs nothing.
        if (seenProductIds.add(productId)) {
            val modifiedLogData =
                    ElveLinHelpers.withPageModuleIndex(
                            ElveLinHelpers.impressionLog(logInfo, itemPosition, feedData),
                            modulePosition
                    )

            FeedTileLogger.getInstance().logFeedTileData(modifiedLogData)
        }
    }
}
