/*
 * Handles taps on a product row's action button and impressions of the row. A tap switches to a
 * filter tab when both tabSelector and buttonFilterId are present, and otherwise opens
 * buttonDeepLink. Either way it sends the row click events. With neither, it reports to the crash
 * reporter and sends no click events. Impressions are sent once per key made from the row type and
 * position.
 */
package app.feed.events

import com.dorrenia.wish.activity.browse.TabFilterNavigator
import com.dorrenia.wish.activity.feed.productrow.ProductRowView
import app.feed.items.FeedItem
import analytics.EventLogger
import app.text2.openDeeplink

class ProductRowHandler(private val tabSelector: TabFilterNavigator?) :
        FeedItemHandler<FeedItem.ProductRowItem, ProductRowView> {

    /**
     * Each key is spec.type followed directly by the position. For example, type "pickup_now" at
     * position 3 gives "pickup_now3".
     */
    private val seenRowKeys: MutableSet<String> = mutableSetOf()
    private fun trackRowClick(item: FeedItem.ProductRowItem, view: ProductRowView) {
        // Type-specific events are sent before the generic action-button event. Other types get
        // only the generic one.
        when (item.spec.type) {
            "pickup_now" -> {
                // The extras carry the current epoch time in milliseconds, as a string.
                EventLogger.TrackingEvent.CLICK_PICKUP_FEED_BANNER_SHOP_ALL.sendWithExtras(
                    mapOf("event_time" to System.currentTimeMillis().toString())
                )
            }

            "free_gift" -> {
                EventLogger.TrackingEvent.CLICK_FREE_GIFT_PRODUCT_ROW_VIEW_ALL.send()
            }
        }

        EventLogger.TrackingEvent.CLICK_PRODUCT_ROW_ACTION_BUTTON.sendWithExtras(view.extraInfo)
    }

    override fun onClick(position: Int, item: FeedItem.ProductRowItem, view: ProductRowView) {
        val tabId = item.spec.buttonFilterId
        val deepLink = item.spec.buttonDeepLink

        when {
            // When both a tab filter and a deeplink exist, the tab filter wins.
            tabSelector != null && tabId != null -> {
                tabSelector.openFilter(tabId)
                trackRowClick(item, view)
            }

            deepLink != null -> {
                view.openDeeplink(deepLink)
                trackRowClick(item, view)
            }

            else -> {
                // This records tabId and tabSelector as messages, then records a non-fatal
                // exception.
                crashreporting.CrashReporter.logMessage("tabId: $tabId")
                crashreporting.CrashReporter.logMessage("tabSelector: $tabSelector")
                crashreporting.CrashReporter.recordException(Exception("Unable to handle product row click"))
            }
        }

    }

    override fun onImpression(position: Int, item: FeedItem.ProductRowItem, view: ProductRowView) {
        // Each row type and position is logged only once
        val eventKey = "${item.spec.type}${position}"

        // On a repeat key, neither the pickup impression nor the generic row impression is sent.
        if (!seenRowKeys.contains(eventKey)) {
            when (item.spec.type) {
                "pickup_now" -> {
                    EventLogger.TrackingEvent.IMPRESSION_PICKUP_FEED_BANNER.send()
                }
            }
            EventLogger.TrackingEvent.IMPRESSION_FEED_PRODUCT_ROW.sendWithExtras(view.extraInfo)
            // The key is stored only after the events are sent.
            seenRowKeys.add(eventKey)
        }
    }
}
