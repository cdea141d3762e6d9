package com.dorrenia.wish.api.service.standalone

import app.analytics4.ExtraData
import app.analytics4.UserAttribution
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.cart.modal.FeedSource
import config.AppContext
import com.dorrenia.wish.api.model.CartResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import feed2.FeedData

/**
 * Adds a product variation to the cart (cart/add) or sets its quantity there (cart/update), with
 * the feed, product logging and attribution data of where the add came from. Both callbacks run
 * on the main thread.
 */
class AddToCartService : SingleRequestManager() {
    fun interface FailureCallback {
        fun onFailure(errorMessage: String?, errorTitle: String?)
    }

    fun requestAddToCart(
        productId: String,
        variationId: String,
        shippingOptionId: String?,
        quantity: Int,
        addToCart: Boolean,
        addToCartOfferId: String?,
        storeId: String?,
        productSource: FeedSource?,
        feedData: FeedData?,
        productLogData: ExtraData?,
        userAttribution: UserAttribution?,
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: FailureCallback?,
        isInstantAdd: Boolean,
    ) {
        request(
            "cart/add", productId, variationId, shippingOptionId, quantity, addToCart, addToCartOfferId, storeId,
            productSource, feedData, productLogData, userAttribution, successCallback, failureCallback, isInstantAdd,
        )
    }

    fun requestUpdateCart(
        productId: String,
        variationId: String,
        shippingOptionId: String?,
        quantity: Int,
        addToCart: Boolean,
        addToCartOfferId: String?,
        storeId: String?,
        productSource: FeedSource?,
        feedData: FeedData?,
        productLogData: ExtraData?,
        userAttribution: UserAttribution?,
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: FailureCallback?,
        isInstantAdd: Boolean,
    ) {
        request(
            "cart/update", productId, variationId, shippingOptionId, quantity, addToCart, addToCartOfferId, storeId,
            productSource, feedData, productLogData, userAttribution, successCallback, failureCallback, isInstantAdd,
        )
    }

    private fun request(
        endpoint: String,
        productId: String,
        variationId: String,
        shippingOptionId: String?,
        quantity: Int,
        addToCart: Boolean,
        addToCartOfferId: String?,
        storeId: String?,
        productSource: FeedSource?,
        feedData: FeedData?,
        productLogData: ExtraData?,
        userAttribution: UserAttribution?,
        successCallback: CartResponse.SuccessCallback?,
        failureCallback: FailureCallback?,
        isInstantAdd: Boolean,
    ) {
        val request = ApiRequest(endpoint).apply {
            addParam("product_id", productId)
            addParam("variation_id", variationId)
            addParam("shipping_option_id", shippingOptionId)
            addParam("quantity", quantity)
            addBoolean("add_to_cart", addToCart)
            addParam("add_to_cart_offer_id", addToCartOfferId)
            addParam("store_id", storeId)
            addParam("source", productSource?.value)
            addBoolean("is_instant_add", isInstantAdd)
            if (feedData != null) {
                addParam("feed_type", feedData.feedType)
                addParam("feed_id", feedData.feedId)
                addParam("feed_name", feedData.feedName)
                addParam("feed_filters", feedData.filters)
            }
            productLogData?.forEach { (key, value) -> addParam("log_$key", value) }
            if (userAttribution != null) {
                addParam("relevancy_module_type", userAttribution.relevancyModuleType)
                addParam("root_impression_id", userAttribution.rootImpressionId)
                addParam("parent_impression_id", userAttribution.parentImpressionId)
                addParam("action_impression_id", userAttribution.actionImpressionId)
            }
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val cartResponse = CartResponse(response.data)
                AppContext.getInstance().setCartCount(cartResponse.cartInfo.totalItemCount)
                postToMainThread { successCallback?.onSuccess(cartResponse) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // The error body may carry a title for the error popup.
                val title = response?.data?.optString("title")?.ifEmpty { null }
                postToMainThread { failureCallback?.onFailure(errorMessage, title) }
            }
        })
    }
}
