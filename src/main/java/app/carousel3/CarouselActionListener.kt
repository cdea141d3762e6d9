/*
 * Declares the callbacks a carousel calls to log product impressions and view-more tile clicks and
 * to handle a tapped item.
 */
package app.carousel3

import android.content.Context
import app.carousel.spec.CarouselType
import app.feed.items.FeedItem
import feed2.FeedData
import app.featurelink.Deeplink

interface CarouselActionListener {
    fun logProductImpression(
        modulePosition: Int,
        itemPosition: Int,
        productId: String,
        logInfo: Map<String, String>?,
        feedData: FeedData,
    )

    fun logViewMoreTileClick(modulePosition: Int, item: FeedItem.PromoGridItem)

    val shouldInvokeViewMoreTileClickCallback: Boolean

    /**
     * Receives the carousel's whole product id list along with the tapped index, so an
     * implementation can open a screen that also holds the neighbouring items.
     */
    fun onCarouselItemClicked(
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
    )
}
