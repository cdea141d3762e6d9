/*
 * Handles merchant spotlight events. A module impression logs the spec's event with the module
 * index. A media click either opens product details with a click log, or passes the deeplink to
 * the activity and logs the click through the feed tile logger. A merchant impression is logged
 * once per merchant id, and a merchant click opens the profile and logs a click. Each tile log
 * uses the feed data, renamed by a "log_recommendation_data_source" entry if there is one, and
 * carries the module position.
 */
package app.feed.events

import analytics.EventLogger
import android.content.Context
import app.elvelin.ElveLinHelpers
import app.elvelin.withPageModuleIndex
import app.feed.items.FeedItem
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.MerchantSpotlightSpec
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.ui.activities.common.BaseActivity
import feed2.FeedData
import feed2.FeedTileLogger
import app.cart.modal.FeedSource
import app.featurelink.Deeplink

class MerchantFeedHandler : MerchantFeedCallbacks {

    /**
     * Holds the merchant ids already logged. It is never cleared, so a merchant shown again at
     * another position is not logged again.
     */
    private val seenMerchantIds = mutableSetOf<String>()

    override fun onImpression(modulePosition: Int, item: FeedItem.MerchantSpotlightItem) {
        item.spec.impressionEventId?.let { eventId ->
            EventLogger.trackEventWithInfo(
                eventId,
                ElveLinHelpers.pageModuleIndexParams(item.logInfo, modulePosition)
            )
        }
    }

    override fun onItemClick(
        context: Context,
        modulePosition: Int,
        itemPosition: Int,
        itemSpec: NetworkMediaSpec,
        feedData: FeedData
    ) {
        // A media entry without a deeplink does nothing, not even logging.
        itemSpec.deeplink?.let { deeplink ->
            val deeplinkInfo = Deeplink(deeplink)
            val mediaLoggingData = itemSpec.logInfo

            // When the log info has "log_recommendation_data_source" set to "x", a copy of
            // feedData with feedName "x" is used. Otherwise the given feedData is used unchanged.
            val enhancedFeedData = itemSpec.logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
                feedData.copy(feedName = dataSource)
            } ?: feedData

            val clickLog = ElveLinHelpers.clickLog(
                loggingData = mediaLoggingData,
                clickPosition = itemPosition,
                feedData = enhancedFeedData
            ).withPageModuleIndex(modulePosition)

            val productId = deeplinkInfo.target

            // A product deeplink with a target passes the click log into ProductDetailsActivity
            // instead of logging it here. Every other deeplink logs the click directly.
            if (deeplinkInfo.type == Deeplink.DeeplinkType.PRODUCT && productId != null) {
                val intent = ProductDetailsActivity.newIntent(context, productId, clickLog)
                context.startActivity(intent)
            } else {
                (context as? BaseActivity)?.handleDeeplink(deeplink)
                FeedTileLogger.getInstance().logFeedTileData(clickLog)
            }
        }
    }

    override fun onMerchantImpression(
        modulePosition: Int,
        itemPosition: Int,
        item: MerchantSpotlightSpec,
        feedData: FeedData
    ) {
        // The id is added only after the impression log is sent.
        if (!seenMerchantIds.contains(item.merchantId)) {
            val mediaLoggingData = item.logInfo

            val enhancedFeedData = item.logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
                feedData.copy(feedName = dataSource)
            } ?: feedData

            val impLog = ElveLinHelpers.impressionLog(
                loggingData = mediaLoggingData,
                impressionPosition = itemPosition,
                feedData = enhancedFeedData
            ).withPageModuleIndex(modulePosition)

            FeedTileLogger.getInstance().logFeedTileData(impLog)
            seenMerchantIds.add(item.merchantId)
        }
    }

    override fun onMerchantClick(
        context: Context,
        modulePosition: Int,
        itemPosition: Int,
        item: MerchantSpotlightSpec,
        feedData: FeedData
    ) {
        // Navigation starts before the click is logged, and the merchant id is passed as both of
        // the first two arguments.
        context.startActivity(
            MerchantProfileActivity.createIntent(
                item.merchantId,
                item.merchantId,
                FeedSource.STORE_IDENTITY_WSS,
                feedData
            )
        )

        val mediaLoggingData = item.logInfo

        val enhancedFeedData = item.logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
            feedData.copy(feedName = dataSource)
        } ?: feedData

        val clickLog = ElveLinHelpers.clickLog(
            loggingData = mediaLoggingData,
            clickPosition = itemPosition,
            feedData = enhancedFeedData
        ).withPageModuleIndex(modulePosition)

        FeedTileLogger.getInstance().logFeedTileData(clickLog)
    }
}
