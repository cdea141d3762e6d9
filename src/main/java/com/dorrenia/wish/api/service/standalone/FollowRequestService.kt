package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class FollowRequestService : SingleRequestManager() {

    /**
     * Takes back the user's upvote of a rating. Either callback may be null.
     */
    fun removeUpvote(
        ratingId: String,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        val request = ApiRequest(PATH_REMOVE_UPVOTE)
        request.addParam("rating_id", ratingId)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                successCallback?.let { postToMainThread { it.run() } }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                failureCallback?.let { postToMainThread { it.onFailure(errorMessage) } }
            }
        })
    }

    companion object {
        private const val PATH_REMOVE_UPVOTE = "rating/remove-upvote"
    }
}
