/*
 * Sends a request to remove the upvote on a community video and relays the outcome to optional
 * caller callbacks. removeUpvote builds the request with the video id and tracks it with a
 * RemoveUpvoteCallback, which posts the failure message or the void success through
 * postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback as ApiResponseCallback
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.VoidCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class RemoveUpvoteRequest: SingleRequestManager() {
    fun removeUpvote(videoId: String, successCallback: VoidCallback?, failureCallback: FailureCallback?) {
        val request = ApiRequest("community-tv/remove-upvote").apply {
            addParam("video_id", videoId)
        }
        trackRequest(
            request,
            RemoveUpvoteCallback(
                failureCallback,
                successCallback
            )
        )
    }

    /**
     * Either callback may be null, and that outcome is then dropped without any call; the error
     * response body itself is never read.
     */
    private inner class RemoveUpvoteCallback internal constructor(
        private val failureCallback: FailureCallback?,
        private val successCallback: VoidCallback?
    ) : ApiResponseCallback {
        override fun onError(response: ApiResponse?, errorMessage: String?) {
            if (failureCallback != null) {
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        }

        override fun onResponse(response: ApiResponse) {
            if (successCallback != null) {
                postToMainThread { successCallback.run() }
            }
        }

    }
}
