package com.dorrenia.wish.api.service.standalone

import app.analytics4.FeedSection
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.device.JsonArrays
import app.galravan.BraleLioToasterSpec
import com.dorrenia.wish.api.model.ProductDetailsRelatedRowSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONObject

/**
 * Products related to one product by a relation ("similar", "express"): a page of them, the
 * related row of the product page, or the rows of products that ship express.
 */
class ExpressShippingService : SingleRequestManager() {

    fun interface RelatedProductsCallback {
        fun onSuccess(
            items: List<Any>,
            feedEnded: Boolean,
            nextOffset: Int,
            response: ProductFeedService.ProductDetailsResponse,
        )
    }

    fun interface RelatedRowCallback {
        fun onSuccess(relatedRowSpec: ProductDetailsRelatedRowSpec, count: Int, rowState: Boolean)
    }

    fun interface ExpressProductsCallback {
        fun onSuccess(
            expressRelatedRows: ArrayList<ProductDetailsRelatedRowSpec>,
            hasExpressRow: Boolean,
            expressWaitTime: Int,
            response: ProductFeedService.ProductDetailsResponse,
        )
    }

    /** A page of products related to [productId], from [offset] on. */
    fun fetchRelatedProducts(
        productId: String,
        offset: Int,
        count: Int,
        relatedType: String,
        videosOnly: Boolean,
        feedId: String?,
        extraToken: String?,
        successCallback: RelatedProductsCallback,
        failureCallback: ApiServiceBase.FailureCallback,
    ) {
        val request = relatedRequest(productId, offset, count.toLong(), relatedType, videosOnly, feedId, extraToken)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val products: List<Any> = parseProducts(data, "products")
                val feedEnded = data.optBoolean("feed_ended", products.isEmpty())
                val nextOffset = data.optInt("next_offset", offset + products.size)
                val details = parseDetailsResponse(data)
                postToMainThread { successCallback.onSuccess(products, feedEnded, nextOffset, details) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }

    /** The related row of the product page, logged under [section]. */
    fun fetchRelatedExpressRow(
        productId: String,
        offset: Int,
        count: Long,
        relatedType: String,
        section: FeedSection,
        successCallback: RelatedRowCallback,
        failureCallback: ApiServiceBase.FailureCallback,
    ) {
        val request = relatedRequest(productId, offset, count, relatedType, false, null, null)
        request.addParam("feed_section", section.value)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val rowJson = data.optJSONObject("related_row")
                if (rowJson == null) {
                    postToMainThread { failureCallback.onFailure(getErrorMessage(response, null)) }
                    return
                }
                val row = ProductDetailsRelatedRowSpec(rowJson)
                val rowCount = row.products?.size ?: 0
                postToMainThread { successCallback.onSuccess(row, rowCount, row.hasLegacyWishProducts()) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }

    /** The rows of related products that ship express, and how long express delivery takes. */
    fun fetchExpressProducts(
        productId: String,
        offset: Int,
        count: Long,
        relatedType: String,
        videosOnly: Boolean,
        feedId: String?,
        extraToken: String?,
        successCallback: ExpressProductsCallback,
        failureCallback: ApiServiceBase.FailureCallback,
    ) {
        val request = relatedRequest(productId, offset, count, relatedType, videosOnly, feedId, extraToken)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val rows = ArrayList<ProductDetailsRelatedRowSpec>()
                data.optJSONArray("related_rows")?.let { array ->
                    for (i in 0 until array.length()) {
                        array.optJSONObject(i)?.let { rows.add(ProductDetailsRelatedRowSpec(it)) }
                    }
                }
                val hasExpressRow = data.optBoolean("has_express_row", rows.any { it.hasLegacyWishProducts() })
                val waitTime = data.optInt("express_wait_time", 0)
                val details = parseDetailsResponse(data)
                postToMainThread { successCallback.onSuccess(rows, hasExpressRow, waitTime, details) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(getErrorMessage(response, errorMessage)) }
            }
        })
    }

    private fun relatedRequest(
        productId: String,
        offset: Int,
        count: Long,
        relatedType: String,
        videosOnly: Boolean,
        feedId: String?,
        extraToken: String?,
    ): ApiRequest = ApiRequest("product/get-related").addParameters(
        "cid" to productId,
        "offset" to offset,
        "count" to count,
        "related_type" to relatedType,
        "videos_only" to videosOnly,
        "feed_id" to feedId,
        "extra_token" to extraToken,
    )

    private fun parseProducts(data: JSONObject, key: String): List<Any> {
        val array = data.optJSONArray(key) ?: return emptyList()
        return (0 until array.length()).mapNotNull { i -> array.optJSONObject(i)?.let { WishProduct(it) } }
    }

    /** The toaster that may come with the answer. */
    private fun parseDetailsResponse(data: JSONObject): ProductFeedService.ProductDetailsResponse =
        ProductFeedService.ProductDetailsResponse().apply {
            braleLioToasterSpec = data.optJSONObject("toaster_spec")?.let { parseToaster(it) }
        }

    private fun parseToaster(json: JSONObject): BraleLioToasterSpec? {
        val title = json.optJSONObject("title") ?: return null
        val deeplink = JsonArrays.optString(json, "deeplink") ?: return null
        return BraleLioToasterSpec(
            triggerPosition = json.optInt("trigger_position", 0),
            title = WishTextViewSpec(title),
            deeplink = deeplink,
            backgroundColor = JsonArrays.optString(json, "background_color") ?: "",
            imageUrl = JsonArrays.optString(json, "image_url"),
            overlayImageUrl = JsonArrays.optString(json, "overlay_image_url"),
            userName = JsonArrays.optString(json, "user_name"),
            subtitle = json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
            subtitleChevron = json.optBoolean("subtitle_chevron", false),
            impressionEvent = json.optInt("impression_event").takeIf { json.has("impression_event") },
            actionClickEvent = json.optInt("action_click_event").takeIf { json.has("action_click_event") },
            closeClickEvent = json.optInt("close_click_event").takeIf { json.has("close_click_event") },
            duration = json.optInt("duration").takeIf { json.has("duration") },
        )
    }
}
