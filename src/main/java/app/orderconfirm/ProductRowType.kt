/*
 * Maps each kind of product row to the feed type used when logging its tiles and to the tracking
 * event sent when a product in it is clicked. Every constant must supply clickEvent. Only some
 * constants override rowType.
 */
package app.orderconfirm

import analytics.EventLogger
import feed2.FeedTileLogger

enum class ProductRowType {
    ALSO_BOUGHT {
        override val rowType: FeedTileLogger.FeedType
            get() = FeedTileLogger.FeedType.ORDER_CONFIRMATION_RELATED_PRODUCTS
        override val clickEvent: EventLogger.TrackingEvent
            get() = EventLogger.TrackingEvent.CLICK_ORDER_CONFIRMED_VIEW_ALSO_BOUGHT_PRODUCT
    },
    WISHLIST {
        override val rowType: FeedTileLogger.FeedType
            get() = FeedTileLogger.FeedType.ORDER_CONFIRMATION_WISHLIST_RELATED_PRODUCTS
        override val clickEvent: EventLogger.TrackingEvent
            get() = EventLogger.TrackingEvent.CLICK_ORDER_CONFIRMED_VIEW_WISHLIST_PRODUCT
    },
    /**
     * Uses the generic PRODUCT_ROW feed type instead of one of its own.
     */
    PICKUP_FEED_ROW {
        override val rowType: FeedTileLogger.FeedType
            get() = FeedTileLogger.FeedType.PRODUCT_ROW
        override val clickEvent: EventLogger.TrackingEvent
            get() = EventLogger.TrackingEvent.CLICK_PICKUP_FEED_BANNER_PRODUCT_TILE
    },
    /**
     * Has no rowType override, so it yields UNSPECIFIED; the same holds for PRODUCTS_SPLASH and
     * FREE_GIFT.
     */
    FEED_ROW {
        override val clickEvent: EventLogger.TrackingEvent
            get() = EventLogger.TrackingEvent.CLICK_FEED_ROW_PRODUCT
    },
    PRODUCTS_SPLASH {
        override val clickEvent: EventLogger.TrackingEvent
            get() = EventLogger.TrackingEvent.CLICK_PRODUCT_PROMO_SPLASH_TILE
    },
    FREE_GIFT {
        override val clickEvent: EventLogger.TrackingEvent
            get() = EventLogger.TrackingEvent.CLICK_FREE_GIFT_PRODUCT_ROW_TILE
    },
    SEARCH_HEADER_ROW {
        override val rowType: FeedTileLogger.FeedType
            get() = FeedTileLogger.FeedType.SEARCH_HEADER_PRODUCT_ROW
        override val clickEvent: EventLogger.TrackingEvent
            get() = EventLogger.TrackingEvent.CLICK_SEARCH_PRODUCT_ROW_ITEM
    };

    /**
     * Default for constants with no feed type of their own.
     */
    open val rowType: FeedTileLogger.FeedType get() = FeedTileLogger.FeedType.UNSPECIFIED
    /**
     * Abstract, so a new constant without its own click event does not compile.
     */
    abstract val clickEvent: EventLogger.TrackingEvent
}
