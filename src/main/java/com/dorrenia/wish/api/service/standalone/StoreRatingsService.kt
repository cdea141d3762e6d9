package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.serviceresponse.GetRatingsServiceResponseModel

/**
 * One page of a merchant's store ratings, filtered like the product ratings.
 */
class StoreRatingsService : SingleRequestManager() {

    fun fetchStoreRatings(
        merchantId: String?,
        offset: Int,
        count: Int,
        filterType: String?,
        filterRating: Int,
        successCallback: (GetRatingsServiceResponseModel) -> Unit,
        failureCallback: (String?) -> Unit
    ) {
        val request = ApiRequest(PATH)
        request.addParam("merchant_id", merchantId)
        request.addParam("start", offset)
        request.addParam("count", count)
        request.addParam("filter_type", filterType)
        if (filterRating > 0) {
            request.addParam("filter_rating", filterRating)
        }
        trackRequest(request, RatingsPageCallback(this, successCallback, failureCallback))
    }

    companion object {
        private const val PATH = "merchant/get-ratings"
    }
}
