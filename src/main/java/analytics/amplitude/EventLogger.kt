/*
 * Forwards app events to the tracker returned by AnalyticsHolder.get(), and every method sends
 * nothing until AmplitudeAnalytics.isInitialized is true. Many methods first pull string values
 * out of logging maps (feed tile text, displayed USD price, rating, review count, module and page
 * ids), turn numeric ones into Double with DoubleParser.parseDouble and test the tile text with
 * isShipsFlatRate. Filter lists are reduced to names through the extension helpers in
 * FilterLog.kt. A few methods also change profile state in AmplitudeAnalytics: a reset when the
 * user is logged out before some session and signup events, and an order counter bump after a
 * purchase. The object holds no state of its own, so methods can be called in any order.
 */
package analytics.amplitude

import app.analytics2.AnalyticsHolder
import app.cart.modal.FeedSource
import app.device.DoubleParser
import com.dorrenia.wish.activity.productdetails.productdetails2.related.garrofen.ProductDetailsGarrofenViewModel
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api.model.WishProduct
import feed2.FeedTileLoggerData
import productdetails.ProductDetailsOverviewViewState
import provider.LoginFlow
import provider.providerName

object EventLogger {

    fun logCouponApplied(cartId: String, couponCode: String, discount: Double?) {
        // Each method begins with this guard, so calls made before initialization are dropped
        // rather than queued.
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCouponApplied(cartId, couponCode, discount)
    }

    fun logDeliveryLocation(cartId: String, deliveryCountry: String, deliveryState: String) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackDeliveryAddressSet(cartId, deliveryCountry, deliveryState)
    }

    fun logCheckoutError(errorUrl: String, errorCode: String?) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackErrorShown(errorUrl, errorCode)
    }

    fun logAdNetwork(adNetwork: String?) {
        if (!AmplitudeAnalytics.isInitialized) return
        // A null network is sent as an empty string, so the tracker always receives a non-null
        // value.
        AnalyticsHolder.get().trackAdNetwork(adNetwork ?: "")
    }

    fun logAppLaunch() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCategoryIconPageStarted()
    }

    fun logAppClosed() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackHomePageVisited()
    }

    fun logLoginAttempt(loginMode: LoginFlow.AuthType) {
        if (!AmplitudeAnalytics.isInitialized) return
        // Only the provider name derived from the auth type is logged, not the enum itself.
        AnalyticsHolder.get().trackSignupMethod(loginMode.providerName)
    }

    fun logSessionStart() {
        if (!AmplitudeAnalytics.isInitialized) return
        // The profile reset runs before the event is tracked, so the event is sent after any reset
        // has happened.
        AmplitudeAnalytics.resetProfileIfLoggedOut()
        AnalyticsHolder.get().trackCategoryIconTapped()
    }

    fun logSessionResume() {
        if (!AmplitudeAnalytics.isInitialized) return
        // Same reset as in logSessionStart, but with the flag set to true; the only call here that
        // passes an argument.
        AmplitudeAnalytics.resetProfileIfLoggedOut(true)
        AnalyticsHolder.get().trackCollectionVisited()
    }

    fun logSessionPause() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackFeedTapped()
    }

    fun logSignupAttempt(loginMode: LoginFlow.AuthType) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackLoginMethod(loginMode.providerName)
    }

    fun logSignupSuccess() {
        if (!AmplitudeAnalytics.isInitialized) return
        // Signup success gets the same reset-then-track order as session start.
        AmplitudeAnalytics.resetProfileIfLoggedOut()
        AnalyticsHolder.get().trackDealVisited()
    }

    fun logGarrofenProductImpression(
        viewModel: ProductDetailsGarrofenViewModel,
        logInfo: Map<String, String>?,
    ) {
        if (!AmplitudeAnalytics.isInitialized) return
        // The page id comes from the view model's current product, not from logInfo.
        val pageId = viewModel.currentPId
        // A null logInfo or a missing tile text makes isShipsFlatRate return false, so the flag is
        // never null.
        val isShipsFlatRate = logInfo?.get("log_feed_tile_text").isShipsFlatRate()
        val priceDisplayedInUsd = DoubleParser.parseDouble(
            logInfo?.get("log_displayed_price_in_usd")
        )
        val productRating = DoubleParser.parseDouble(logInfo?.get("log_product_rating"))
        val productReviews = DoubleParser.parseDouble(logInfo?.get("log_product_reviews"))

        // The first four text fields are always sent empty here; only the page id and the values
        // parsed from logInfo vary between calls.
        AnalyticsHolder.get().trackBrowseGarrofenPageStarted(
            categoryGarrofen = "",
            conversationId = "",
            responseCategory = "",
            selectedFacet = "",
            pageId = pageId,
            isShipsFlatRate = isShipsFlatRate,
            priceDisplayedInUsd = priceDisplayedInUsd,
            productRating = productRating,
            productReviews = productReviews,
        )
    }

    fun logCategoryView(categoryName: String, categoryDepth: String?) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackBrowseCategoryIconClicked(categoryName, categoryDepth)
    }

    fun logCategoryClose() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackBrowseCategoryIconPageStarted()
    }

    fun logCategoryFilters(categoryName: String, filters: List<WishFilter>?) {
        // An empty but non-null list ends the call, while a null list still logs with hasFilters =
        // false and every name field null. Example: emptyList() sends nothing; null sends one
        // event.
        if (!AmplitudeAnalytics.isInitialized || (filters != null && filters.isEmpty())) return
        AnalyticsHolder.get().trackBrowseCategoryPageStarted(
            categoryGarrofen = categoryName,
            hasFilters = !filters.isNullOrEmpty(),
            conversationId = null,
            categoryName = filters.getCategoryNames(),
            priceName = filters.getPriceNames(),
            ratingName = filters.getRatingName(),
            shippingName = filters.getShippingName(),
            sortByFilter = filters.getSortByName(),
        )
    }

    /**
     * Unlike logCategoryFilters, an empty list is still logged, with hasFilters = false and every
     * name null, because the helpers turn an empty match into null.
     */
    fun logCollectionFilters(collectionId: String, campaignId: String?, filters: List<WishFilter>?) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackBrowseCollectionPageStarted(
            categoryGarrofen = collectionId,
            hasFilters = !filters.isNullOrEmpty(),
            conversationId = campaignId,
            categoryName = filters.getCategoryNames(),
            priceName = filters.getPriceNames(),
            ratingName = filters.getRatingName(),
            shippingName = filters.getShippingName(),
            sortByFilter = filters.getSortByName(),
        )
    }

    fun logCampaignClick(campaignId: String, collectionId: String) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackBrowseDealPageStarted(collectionId, campaignId)
    }

    fun logProductImpression(product: WishProduct) {
        if (!AmplitudeAnalytics.isInitialized) return

        // A product with no logging fields is treated as an empty map, so every lookup below
        // yields null and falls back to "" or false.
        val loggingFields = product.loggingFields.orEmpty()
        val analytics = AnalyticsHolder.get()
        val isShipsFlatRate = loggingFields["log_feed_tile_text"].isShipsFlatRate()
        val conversationId = loggingFields["log_module_id"] ?: ""
        val responseCategory = loggingFields["log_page_id"] ?: ""

        // Positional arguments follow the same order as the named call in logProductClick: module
        // id, page id, empty click type, product id, empty renderer, null rating name, then
        // flat-rate flag and the three parsed numbers.
        analytics.trackBrowseFeedTileClicked(
            conversationId,
            responseCategory,
            "",
            product.productId,
            "",
            null,
            isShipsFlatRate,
            DoubleParser.parseDouble(loggingFields["log_displayed_price_in_usd"]),
            DoubleParser.parseDouble(loggingFields["log_product_rating"]),
            DoubleParser.parseDouble(loggingFields["log_product_reviews"])
        )
    }

    /**
     * The target defaults to null and is then sent as an empty renderer.
     */
    fun logProductClick(productId: String, logInfo: Map<String, String>?, target: String? = null) {
        if (!AmplitudeAnalytics.isInitialized) return

        val analytics = AnalyticsHolder.get()
        val isShipsFlatRate = logInfo?.get("log_feed_tile_text").isShipsFlatRate()
        val conversationId = logInfo?.get("log_module_id") ?: ""
        val responseCategory = logInfo?.get("log_page_id") ?: ""

        analytics.trackBrowseFeedTileClicked(
            conversationId = conversationId,
            responseCategory = responseCategory,
            clickType = "",
            productId = productId,
            renderer = target ?: "",
            ratingName = null,
            isShipsFlatRate = isShipsFlatRate,
            priceDisplayedInUsd = DoubleParser.parseDouble(logInfo?.get("log_displayed_price_in_usd")),
            productRating = DoubleParser.parseDouble(logInfo?.get("log_product_rating")),
            productReviews = DoubleParser.parseDouble(logInfo?.get("log_product_reviews"))
        )
    }

    fun logFeedRefresh() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().browseHomePageStarted()
    }

    fun logProductView(productId: String) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackBrowseProductAddToCartClicked(productId)
    }

    fun logVariationSelected(product: WishProduct, productId: String, variationId: String) {
        // A variation id with no match gives null, and color and size are then logged as null.
        val wishProductVariation: WishProduct.WishProductVariation? = product.getVariationById(variationId)
        // This method has no initialization guard of its own; logVariationView applies it.
        logVariationView(productId, variationId, wishProductVariation?.color, wishProductVariation?.size)
    }

    fun logVariationView(productId: String, variationId: String, color: String?, size: String?) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackProductVariationSelected(productId, variationId, color, size)
    }

    fun logFeedTileImpression(wishProduct: WishProduct?, feedTileLoggerData: FeedTileLoggerData?) {
        // A null product ends the call before the tracker is fetched.
        if (wishProduct == null || !AmplitudeAnalytics.isInitialized) return
        val analytics = AnalyticsHolder.get()
        analytics.trackMerchantProductViewed(
            merchantId = wishProduct.merchantId.orEmpty(),
            pageId = "",
            productId = wishProduct.productId,
            renderer = "",
            isFlatRate = feedTileLoggerData?.loggingFields?.get("log_feed_tile_text").isShipsFlatRate(),
            averageMerchantRating = wishProduct.merchantRating,
            categoryGarrofen = null,
            priceDisplayedInUsd = DoubleParser.parseDouble(feedTileLoggerData?.loggingFields?.get("log_displayed_price_in_usd")),
            productRating = wishProduct.productRating,
            productReviews = DoubleParser.parseDouble(feedTileLoggerData?.loggingFields?.get("log_product_reviews")),
        )
    }

    fun logPdpImpression(
        productDetailsOverviewViewState: ProductDetailsOverviewViewState?,
        feedTileLoggerData: FeedTileLoggerData?,
        source: FeedSource,
    ) {
        if (!AmplitudeAnalytics.isInitialized) return

        val modules = productDetailsOverviewViewState?.modules
        // The first MerchantInfoModuleSpec among the modules supplies merchant id and rating; with
        // no such module or no view state both fall back to "" and null.
        val merchantInfo =
            modules?.getMerchantInfoSpec()

        val analytics = AnalyticsHolder.get()
        val isFlatRate =
            feedTileLoggerData?.loggingFields?.get("log_feed_tile_text").isShipsFlatRate()
        analytics.trackMerchantProductViewed(
            merchantId = merchantInfo?.merchantId ?: "",
            pageId = "",
            productId = productDetailsOverviewViewState?.productId
                ?: feedTileLoggerData?.loggingFields?.get("log_product_id") ?: "",
            renderer = source.value,
            isFlatRate = isFlatRate,
            averageMerchantRating = merchantInfo?.merchantRating,
            categoryGarrofen = null,
            priceDisplayedInUsd = DoubleParser.parseDouble(feedTileLoggerData?.loggingFields?.get("log_displayed_price_in_usd")),
            productRating = DoubleParser.parseDouble(feedTileLoggerData?.loggingFields?.get("log_product_rating")),
            productReviews = DoubleParser.parseDouble(feedTileLoggerData?.loggingFields?.get("log_product_reviews")),
        )
    }

    fun logProductDetailsPageView(productId: String) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackProductViewed(productId)
    }

    fun logPageView() {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCartOpened()
    }

    fun logSearchResults(
        isFiltered: Boolean,
        query: String?,
        filters: List<WishFilter>?
    ) {
        // A null or empty query skips the event; after this check the compiler treats the query as
        // non-null for trackSearch.
        if (!AmplitudeAnalytics.isInitialized || query.isNullOrEmpty()) return

        // Sort-by is not passed here, unlike the category and collection filter events.
        AnalyticsHolder.get().trackSearch(
            isFiltered,
            query,
            filters.getCategoryNames(),
            filters.getPriceNames(),
            filters.getRatingName(),
            filters.getShippingName(),
        )
    }

    fun logCartQuantityChange(
        cartId: String,
        merchantId: String,
        newQuantity: Double,
        previousQuantity: Double,
        productId: String
    ) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCartQuantityChanged(
            cartId,
            merchantId,
            newQuantity,
            previousQuantity,
            productId
        )
    }

    fun logCartItemAdded(cartId: String, merchantId: String, productId: String) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCartItemRemoved(
            cartId,
            merchantId,
            productId
        )
    }

    fun logFlatRateUnlocked(cartId: String, isFlatRateUnlocked: Boolean?) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCartFlatRateUnlocked(cartId, isFlatRateUnlocked)
    }

    fun logCartView(
        cartId: String,
        items: Array<String>,
        productIds: Array<String>,
        subtotal: Double?
    ) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCartViewed(cartId, items, productIds, subtotal)
    }

    fun logOrderPlaced(
        cartId: String,
        items: Array<String>,
        orderId: String,
        productIds: Array<String>,
        subtotal: Double?
    ) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCheckoutStarted(
            cartId,
            items,
            orderId,
            productIds,
            subtotal
        )
    }

    fun logPurchase(
        itemPrice: Double?,
        itemShippingPrice: Double?,
        orderId: String,
        productCategory: String,
        productId: String
    ) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackOrderItemViewed(
            orderId,
            productCategory,
            productId,
            itemPrice,
            itemShippingPrice
        )
        // The order count rises only when the tracking call above is reached, so purchases logged
        // before initialization are not counted.
        AmplitudeAnalytics.incrementTotalOrders()
    }

    fun logCheckoutStart(
        cartId: String,
        items: Array<String>,
        productIds: Array<String>,
        subtotal: Double?
    ) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackCartUpdated(cartId, items, productIds, subtotal)
    }

    fun logPaymentMethodSelected(cartId: String, paymentMethod: String) {
        if (!AmplitudeAnalytics.isInitialized) return
        AnalyticsHolder.get().trackPaymentMethodSelected(cartId, paymentMethod)
    }
}
