/*
 * Implements the carousel callbacks. It logs impressions and clicks through FeedTileLogger and
 * EventLogger, and it opens a screen for a tapped item. Impressions are logged once per product
 * id, using an in-memory set kept for the life of the listener. A tap builds one click log and
 * then opens one of three targets: the video story viewer, the garrofen launcher when a source
 * provider was given, or the product details screen. Both impression and click logs replace the
 * feed id with the item's "log_recommendation_data_source" value when that value is present.
 */
package app.carousel3

import android.content.Context
import android.content.Intent
import app.rennerel.GarrofenPdpInfo
import app.rennerel.GarrofenPdpLauncher
import app.rennerel.GarrofenPdpSourceProvider
import app.carousel.spec.CarouselType
import app.cart.modal.FeedSource
import app.feed.items.FeedItem
import app.featurelink.Deeplink
import app.elvelin.ElveLinHelpers
import feed2.FeedData
import feed2.FeedTileLogger
import analytics.EventLogger
import com.dorrenia.wish.activity.mediaviewer.MediaStoryViewerActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.ui.activities.common.BaseActivity
import config.ExperimentDataCenter

class DefaultCarouselActionListener(
    override val shouldInvokeViewMoreTileClickCallback: Boolean = true,
    private val garrofenPdpManager: GarrofenPdpSourceProvider? = null,
) : CarouselActionListener {
    /**
     * Holds the product ids already logged as impressions. It is never cleared, so a product that
     * scrolls back into view is logged once per listener instance.
     */
    private val seenProductIds = mutableSetOf<String>()
    /**
     * Both experiment flags are read once when the listener is built, so later changes to them
     * only reach listeners created afterwards.
     */
    private val noHistoryOnPdpOpen = ExperimentDataCenter.getInstance().isPdpGarrofenModeEnabled
    private val noHistoryOnPdpOpenAlt = ExperimentDataCenter.getInstance().isPdpGarrofenModeV2

    override fun logProductImpression(
        modulePosition: Int,
        itemPosition: Int,
        productId: String,
        logInfo: Map<String, String>?,
        feedData: FeedData,
    ) {
        // add returns false for an id already in the set, so a repeat impression returns before
        // anything is logged.
        if (!seenProductIds.add(productId)) return

        // For example, logInfo holding "log_recommendation_data_source" to "x" gives a copy of
        // feedData whose feedId is "x". A null map or a missing key keeps feedData as it is.
        val updatedFeedData = logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
            feedData.copy(feedId = dataSource)
        } ?: feedData

        // The impression log is built first and then wrapped with the module's position on the
        // page.
        FeedTileLogger.getInstance().logFeedTileData(
            ElveLinHelpers.withPageModuleIndex(
                ElveLinHelpers.impressionLog(logInfo, itemPosition, updatedFeedData),
                modulePosition,
            ),
        )
    }

    override fun logViewMoreTileClick(modulePosition: Int, item: FeedItem.PromoGridItem) {
        // The view-more tile's click event id is sent as the event code, and nothing is logged
        // when it is null.
        item.spec.actionTileSpec?.clickEventIdNullable?.let { limit ->
            EventLogger.trackEventWithInfo(
                limit,
                ElveLinHelpers.getPageModuleIndexParams(item.logInfo, modulePosition),
            )
        }
    }

    override fun onCarouselItemClicked(
        context: Context?,
        modulePosition: Int,
        itemPosition: Int,
        productIds: List<String>,
        logInfo: Map<String, String>?,
        feedData: FeedData,
        carouselType: CarouselType?,
        collectionId: String?,
        moduleLogInfo: Map<String, String>?,
        moduleTitle: String?,
        deepLink: Deeplink?,
    ) {
        // With no context no activity can be started, so the tap is dropped and nothing is logged.
        if (context == null) return
        val updatedFeedData = logInfo?.get("log_recommendation_data_source")?.let { dataSource ->
            feedData.copy(feedId = dataSource)
        } ?: feedData
        val logData = ElveLinHelpers.withPageModuleIndex(
            ElveLinHelpers.clickLog(logInfo, itemPosition, updatedFeedData),
            modulePosition,
        )

        // Only the video branch adds the click log here. The product-details branch puts logData
        // into the intent instead, and the garrofen branch logs nothing.
        if (carouselType == CarouselType.VIDEOS) {
            FeedTileLogger.getInstance().logFeedTileData(logData)
            val videoProductIds = ArrayList(productIds)
            context.startActivity(
                MediaStoryViewerActivity.createIntentWithDetails(
                    context,
                    SolmeLiaSource.FEED_VIDEO_CLIPS,
                    videoProductIds,
                    itemPosition,
                    collectionId,
                    videoCollectionIds = arrayListOf(),
                    productIdsPlayed = null,
                    extraAtcLogInfo = moduleLogInfo,
                ),
            )
        } else if (garrofenPdpManager != null) {
            // Only the first line of a multi-line title is used
            val title = if (moduleTitle != null && moduleTitle.contains("\n")) {
                // For example, "Deals\nToday" becomes "Deals".
                moduleTitle.split("\n").firstOrNull()
            } else {
                moduleTitle
            }
            val pdpInfo = GarrofenPdpInfo(
                title = title,
                source = null,
                productIds = productIds,
                feedItems = emptyList(),
                collectionFeedDeepLink = deepLink,
            )
            // When the context is not a BaseActivity, this branch opens nothing and no other
            // screen is tried.
            if (context is BaseActivity) {
                GarrofenPdpLauncher.show(
                    activity = context,
                    selectedProductId = productIds[itemPosition],
                    garrofenPdpInfo = pdpInfo,
                    feedData = feedData,
                    garrofenProductDetailsCallback = garrofenPdpManager.getPdpSource().callback,
                )
            }
        } else {
            // An itemPosition outside the list falls back to an empty product id instead of
            // throwing.
            val productDetailsIntent = ProductDetailsActivity
                .newIntent(context, productIds.getOrNull(itemPosition) ?: "", logData)
                .apply {
                    // Free gift carousels send an extra tracking event and mark the intent's
                    // source as FeedSource.FREE_GIFT.
                    if (carouselType == CarouselType.FREE_GIFT) {
                        EventLogger.TrackingEvent.CLICK_FREE_GIFT_DELAY_CAROUSEL_ITEM.send()
                        putExtra("ArgExtraSource", FeedSource.FREE_GIFT)
                    }
                }
            ProductDetailsActivity.addFeedTileLoggerData(productDetailsIntent, logData)
            // NO_HISTORY is set only when the PDP takeover flag is on and at least one of the two
            // experiment flags read at construction is on.
            if (ProductDetailsActivity.isPdpTakeoverGarrofenEnabled &&
                (this.noHistoryOnPdpOpen || this.noHistoryOnPdpOpenAlt)
            ) {
                // Assigning flags replaces any flags already on the intent. NO_HISTORY drops this
                // details screen from the back stack once the user leaves it.
                productDetailsIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            }
            context.startActivity(productDetailsIntent)
        }
    }
}
