package app.analytics2

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.EventOptions
import com.amplitude.core.events.Plan

/**
 * Holds the one Amplitude client of the process and sends the tracking plan's events through it.
 * Until load() has made a client, every event is dropped.
 */
class AnalyticsHolder {

    enum class Environment { PRODUCTION, DEVELOPMENT }

    companion object {
        private val instance = AnalyticsHolder()

        @JvmStatic
        fun getInstance(): AnalyticsHolder = instance

        @JvmStatic
        fun get(): AnalyticsHolder = instance

        /** The tracking plan that the client's configuration names. */
        @JvmStatic
        fun getConfig(): Plan = Plan(source = "android-kotlin-ampli")
    }

    var client: Amplitude? = null
        private set

    private var disabled = false

    val isLoaded: Boolean
        get() = client != null

    /**
     * Makes the client once: the given instance, else one built from the given configuration, else
     * one built from the API key.
     */
    fun load(context: Context, clientSettings: ClientSettings? = null) {
        if (isLoaded) return
        disabled = clientSettings?.disabled ?: false
        val config = clientSettings?.clientConfig
        val amplitude = config?.instance
            ?: config?.sdkConfiguration?.let { Amplitude(it) }
            ?: config?.apiKey?.let { Amplitude(AnalyticsSetup(it, context).configuration) }
            ?: return
        amplitude.add(SourceMetadataPlugin())
        amplitude.add(app.amplitude.identify.AmplitudeIdentityPlugin())
        client = amplitude
    }

    /** Sends the user properties of an identify event, for the given user id if any. */
    fun trackEvent(userId: String?, event: BaseEvent, options: EventOptions?) {
        if (disabled) return
        val eventOptions = options ?: EventOptions()
        userId?.let { eventOptions.userId = it }
        client?.identify(event.eventProperties ?: emptyMap<String, Any?>(), eventOptions)
    }

    fun track(event: BaseEvent, options: EventOptions? = null) {
        if (disabled) return
        client?.track(event, options)
    }

    /** An event of the plan that has no class of its own: null properties are left out. */
    private fun track(eventType: String, vararg properties: Pair<String, Any?>) {
        track(BaseEvent().apply {
            this.eventType = eventType
            eventProperties = properties.filter { it.second != null }.toMap().toMutableMap()
        })
    }

    fun trackCouponApplied(cartId: String, couponCode: String, discount: Double?) =
        track(PromotionApplied(cartId, couponCode, discount))

    fun trackDeliveryAddressSet(cartId: String, deliveryCountry: String, deliveryState: String) =
        track(ShippingInfoSubmitted(cartId, deliveryCountry, deliveryState))

    fun trackErrorShown(errorUrl: String, errorCode: String?) = track(ErrorEvent(errorUrl, errorCode))

    fun trackAdNetwork(adNetwork: String) = track(AdClickedEvent(adNetwork))

    fun trackSignupMethod(method: String) = track(LoginCompletedEvent(method))

    fun trackLoginMethod(method: String) = track(AccountCreatedEvent(method))

    fun trackCategoryIconPageStarted() = track("category_icon_page_started")

    fun trackHomePageVisited() = track("home_page_visited")

    fun trackCategoryIconTapped() = track("category_icon_tapped")

    fun trackCollectionVisited() = track("collection_visited")

    fun trackFeedTapped() = track("feed_tapped")

    fun trackDealVisited() = track("deal_visited")

    fun trackBrowseCategoryIconPageStarted() = track("browse_category_icon_page_started")

    fun browseHomePageStarted() = track("browse_home_page_started")

    fun trackCartOpened() = track("cart_opened")

    fun trackBrowseGarrofenPageStarted(
        categoryGarrofen: String,
        conversationId: String,
        responseCategory: String,
        selectedFacet: String,
        pageId: String?,
        isShipsFlatRate: Boolean?,
        priceDisplayedInUsd: Double?,
        productRating: Double?,
        productReviews: Double?,
    ) = track(
        "browse_garrofen_page_started",
        "category_garrofen" to categoryGarrofen,
        "conversation_id" to conversationId,
        "response_category" to responseCategory,
        "selected_facet" to selectedFacet,
        "page_id" to pageId,
        "is_ships_flat_rate" to isShipsFlatRate,
        "price_displayed_in_usd" to priceDisplayedInUsd,
        "product_rating" to productRating,
        "product_reviews" to productReviews,
    )

    fun trackBrowseCategoryIconClicked(categoryName: String, categoryDepth: String?) = track(
        "browse_category_icon_clicked",
        "category_name" to categoryName,
        "category_depth" to categoryDepth,
    )

    fun trackBrowseCategoryPageStarted(
        categoryGarrofen: String,
        hasFilters: Boolean,
        conversationId: String?,
        categoryName: Array<String>?,
        priceName: Array<String>?,
        ratingName: String?,
        shippingName: String?,
        sortByFilter: String?,
    ) = track(
        "browse_category_page_started",
        *filterProperties(categoryGarrofen, hasFilters, conversationId, categoryName, priceName,
            ratingName, shippingName, sortByFilter),
    )

    fun trackBrowseCollectionPageStarted(
        categoryGarrofen: String,
        hasFilters: Boolean,
        conversationId: String?,
        categoryName: Array<String>?,
        priceName: Array<String>?,
        ratingName: String?,
        shippingName: String?,
        sortByFilter: String?,
    ) = track(
        "browse_collection_page_started",
        *filterProperties(categoryGarrofen, hasFilters, conversationId, categoryName, priceName,
            ratingName, shippingName, sortByFilter),
    )

    private fun filterProperties(
        categoryGarrofen: String,
        hasFilters: Boolean,
        conversationId: String?,
        categoryName: Array<String>?,
        priceName: Array<String>?,
        ratingName: String?,
        shippingName: String?,
        sortByFilter: String?,
    ) = arrayOf(
        "category_garrofen" to categoryGarrofen,
        "has_filters" to hasFilters,
        "conversation_id" to conversationId,
        "category_name" to categoryName,
        "price_name" to priceName,
        "rating_name" to ratingName,
        "shipping_name" to shippingName,
        "sort_by_filter" to sortByFilter,
    )

    fun trackBrowseDealPageStarted(collectionId: String, campaignId: String) = track(
        "browse_deal_page_started",
        "collection_id" to collectionId,
        "campaign_id" to campaignId,
    )

    fun trackBrowseFeedTileClicked(
        conversationId: String,
        responseCategory: String,
        clickType: String,
        productId: String,
        renderer: String,
        ratingName: String?,
        isShipsFlatRate: Boolean?,
        priceDisplayedInUsd: Double?,
        productRating: Double?,
        productReviews: Double?,
    ) = track(
        "browse_feed_tile_clicked",
        "conversation_id" to conversationId,
        "response_category" to responseCategory,
        "click_type" to clickType,
        "product_id" to productId,
        "renderer" to renderer,
        "rating_name" to ratingName,
        "is_ships_flat_rate" to isShipsFlatRate,
        "price_displayed_in_usd" to priceDisplayedInUsd,
        "product_rating" to productRating,
        "product_reviews" to productReviews,
    )

    fun trackBrowseProductAddToCartClicked(productId: String) =
        track("browse_product_add_to_cart_clicked", "product_id" to productId)

    fun trackProductViewed(productId: String) = track(RelatedPageStarted(productId))

    fun trackProductVariationSelected(productId: String, variationId: String, color: String?, size: String?) =
        track(ProductAddedToCart(productId, variationId, color, size))

    fun trackMerchantProductViewed(
        merchantId: String,
        pageId: String,
        productId: String,
        renderer: String,
        isFlatRate: Boolean?,
        averageMerchantRating: Double?,
        categoryGarrofen: Double?,
        priceDisplayedInUsd: Double?,
        productRating: Double?,
        productReviews: Double?,
    ) = track(
        ProductDetailsViewed(merchantId, pageId, productId, renderer, isFlatRate, averageMerchantRating,
            categoryGarrofen, priceDisplayedInUsd, productRating, productReviews)
    )

    fun trackSearch(
        isFiltered: Boolean,
        query: String,
        filteredCategory: Array<String>?,
        filteredPrice: Array<String>?,
        filteredRating: String?,
        filteredShipping: String?,
    ) = track(SearchResultPageStarted(isFiltered, query, filteredCategory, filteredPrice, filteredRating,
        filteredShipping))

    fun trackCartQuantityChanged(
        cartId: String,
        merchantId: String,
        newQuantity: Double,
        previousQuantity: Double,
        productId: String
    ) = track(CartItemModified(cartId, merchantId, newQuantity, previousQuantity, productId))

    fun trackCartItemRemoved(cartId: String, merchantId: String, productId: String) =
        track(CartItemRemoved(cartId, merchantId, productId))

    fun trackCartFlatRateUnlocked(cartId: String, isFlatRateUnlocked: Boolean?) =
        track(CartViewed(cartId, isFlatRateUnlocked))

    fun trackCartViewed(cartId: String, items: Array<String>, productIds: Array<String>, subtotal: Double?) =
        track(OrderSubmitted(cartId, items, productIds, subtotal))

    fun trackCartUpdated(cartId: String, items: Array<String>, productIds: Array<String>, subtotal: Double?) =
        track(CheckoutStarted(cartId, items, productIds, subtotal))

    fun trackCheckoutStarted(
        cartId: String,
        items: Array<String>,
        orderId: String,
        productIds: Array<String>,
        subtotal: Double?
    ) = track(OrderCompleted(cartId, items, orderId, productIds, subtotal))

    fun trackOrderItemViewed(
        orderId: String,
        productCategory: String,
        productId: String,
        itemPrice: Double?,
        itemShippingPrice: Double?
    ) = track(OrderItemPurchased(orderId, productCategory, productId, itemPrice, itemShippingPrice))

    fun trackPaymentMethodSelected(cartId: String, paymentMethod: String) =
        track(PaymentInfoSubmitted(cartId, paymentMethod))
}
