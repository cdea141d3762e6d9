/*
 * Reports a deeplink the app handled to the server by copying the deeplink's fields into one
 * request, and only logs the outcome. Success writes an info line. Failure records an exception
 * with the crash reporter and writes the same message as an info line. There is no caller
 * callback. cancel is overridden to do nothing, so a started log request is not stopped through
 * this manager.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.PendingRequestManager
import app.featurelink.Deeplink
import app.startup.LogFacade
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.parser.toJson
import crashreporting.CrashReporter

class LogDeeplinkService : PendingRequestManager() {
    fun logDeeplink(deeplink: Deeplink) {
        val request = ApiRequest("mobile/log-deep-link").apply {
            addParam("target_type", deeplink.targetType.name)
            // uri?.toString() yields null rather than text when the deeplink has no URI.
            addParam("url", deeplink.uri?.toString())
            addParam("another_app_url", deeplink.anotherAppUrl)
            addParam("merchant", deeplink.merchant)
            addParam("brand", deeplink.brand)
            addParam("product_id", deeplink.productId)
            addParam("variation_id", deeplink.variationId)
            addParam("category_id", deeplink.categoryId)
            addParam("tag_id", deeplink.tagId)
            addParam("query", deeplink.query)
            addParam("cids", deeplink.cids)
            addParam("price", deeplink.price)
            addParam("credit", deeplink.credit)
            addParam("title", deeplink.title)
            addParam("user_id", deeplink.userId)
            addParam("wishlist_id", deeplink.wishlistId)
            addParam("pickup_store_id", deeplink.pickupStoreId)
            addBoolean("is_klarna_paypal", deeplink.isKlarnaPaypal)
            addBoolean("should_show_cart_error_message", deeplink.shouldShowCartErrorMessage)
            addBoolean("is_google_deferred", deeplink.isGoogleDeferred)
            addParam("app_action_status", deeplink.appActionStatus)
            // Extra product parameters are serialized to JSON only when there is at least one; an
            // empty map sends no such parameter.
            if (deeplink.productExtraParameters.isNotEmpty()) {
                addParam(
                    "product_extra_parameters",
                    deeplink.productExtraParameters.toJson(),
                )
            }
        }

        trackRequest(request, object : ResponseCallback {
            override fun getTag(): String {
                return deeplink.uri.toString()
            }

            override fun onResponse(response: ApiResponse) {
                LogFacade.broadcaster.info("Successfully logged ${deeplink.uri}")
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // The message is built once so the crash report and the log line carry the same
                // text, including the server's error message.
                val math = "Failed to log ${deeplink.uri}: $errorMessage"
                CrashReporter.recordException(Exception(math))
                LogFacade.broadcaster.info(math)
            }
        })
    }

    override fun cancel() {
        // never cancel
    }
}
