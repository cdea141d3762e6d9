package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.serviceresponse.GetRatingsServiceResponseModel
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * One page of a product's ratings. filterType and filterRating come from the selected
 * RatingFilter; the other cursors come back from the previous page.
 */
class ProductRatingsService : SingleRequestManager() {

    fun fetchProductRatings(
        productId: String?,
        offset: Int,
        count: Int,
        commentlessRatingsState: Int,
        filterType: String?,
        filterRating: Int,
        productRatingId: String?,
        fetchNextOnly: Boolean,
        applyLocaleFilter: Boolean,
        helpfulRatingOffsets: String?,
        successCallback: (GetRatingsServiceResponseModel) -> Unit,
        failureCallback: (String?) -> Unit
    ) {
        val request = ApiRequest(PATH)
        request.addParam("product_id", productId)
        request.addParam("start", offset)
        request.addParam("count", count)
        request.addParam("commentless_ratings_state", commentlessRatingsState)
        request.addParam("filter_type", filterType)
        if (filterRating > 0) {
            request.addParam("filter_rating", filterRating)
        }
        request.addParam("product_rating_id", productRatingId)
        request.addBoolean("fetch_next_only", fetchNextOnly)
        request.addBoolean("apply_locale_filter", applyLocaleFilter)
        request.addParam("helpful_rating_offsets", helpfulRatingOffsets)
        trackRequest(request, RatingsPageCallback(this, successCallback, failureCallback))
    }

    companion object {
        private const val PATH = "product/get-ratings"
    }
}

/**
 * Parses the page and posts either outcome to the main thread.
 */
internal class RatingsPageCallback(
    private val service: ApiServiceBase,
    private val successCallback: (GetRatingsServiceResponseModel) -> Unit,
    private val failureCallback: (String?) -> Unit
) : ApiServiceBase.ResponseCallback {
    override fun onResponse(response: ApiResponse) {
        val data = response.data
        if (data == null) {
            onError(response, null)
            return
        }
        val page = GetRatingsServiceResponseModel(data)
        service.postToMainThread { successCallback(page) }
    }

    override fun onError(response: ApiResponse?, errorMessage: String?) {
        service.postToMainThread { failureCallback(errorMessage) }
    }
}
