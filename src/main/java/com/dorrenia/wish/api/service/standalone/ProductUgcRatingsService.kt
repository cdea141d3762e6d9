/*
 * Loads one page of user-generated product ratings and flattens their images and videos into a
 * single media list for a LoadMediaSourcesCallback. fetchProductRatings sends the product id,
 * start and count. The anonymous callback parses the reply into a LoadMediaSourcesSuccessSpec and
 * posts it, or posts the error through notifyFailure. Both caller callbacks may be null; in that
 * case the request and parsing still run, but nothing is notified.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.WishProductExtraImage
import com.dorrenia.wish.api.model.WishRating
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.parser.getList
import org.json.JSONObject
import app.media.LoadMediaSourcesCallback
import app.media.LoadMediaSourcesSuccessSpec
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager

class ProductUgcRatingsService : SingleRequestManager() {

    fun fetchProductRatings(
        productId: String,
        start: Int,
        count: Int,
        loadMediaSourcesCallback: LoadMediaSourcesCallback?,
        failureCallback: FailureCallback?
    ) {
        val apiRequest = ApiRequest("mobile/get-product-ugc-ratings")
        apiRequest.addParam("product_id", productId)
        // start is the offset into the ratings, and the reply's next_offset comes back as
        // nextOffset in the success spec.
        apiRequest.addParam("start", start)
        apiRequest.addParam("count", count)

        trackRequest(apiRequest, object : ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { notifyFailure(failureCallback, this@ProductUgcRatingsService, response, errorMessage) }
            }

            override fun onResponse(response: ApiResponse) {
                val data = response.data!!

                val wishRatingList = data.getList("rating_dicts") { WishRating(it) }

                // Ratings may carry an image, a video, or both; all of them go into one media list
                val extraImageList = mutableListOf<WishProductExtraImage>()
                // Order is kept per rating, with the image before the video. For example, ratings
                // A(image, video) and B(video only) give [A image, A video, B video], and ratings
                // with neither add nothing.
                wishRatingList.forEach {
                    it.extraImage?.let { extraImage -> extraImageList.add(extraImage) }
                    it.extraVideo?.let { extraVideo -> extraImageList.add(extraVideo) }
                }

                val successSpec = LoadMediaSourcesSuccessSpec(
                    extraImages = extraImageList,
                    nextOffset = data.getInt("next_offset"),
                    noMoreMedia = data.getBoolean("no_more_ratings"),
                )

                postToMainThread { notifySuccess(loadMediaSourcesCallback, successSpec) }
            }
        })
    }

    private fun notifyFailure(
        failureCallback: FailureCallback?,
        service: ProductUgcRatingsService,
        response: ApiResponse?,
        errorMessage: String?
    ) {
        // The message passed on is the one getErrorMessage builds from the response and the raw
        // errorMessage, not errorMessage alone.
        failureCallback?.onFailure(service.getErrorMessage(response, errorMessage))
    }

    private fun notifySuccess(
        loadMediaSourcesCallback: LoadMediaSourcesCallback?,
        successSpec: LoadMediaSourcesSuccessSpec,
    ) {
        loadMediaSourcesCallback?.onLoadMediaSourcesSuccess(successSpec)
    }
}
