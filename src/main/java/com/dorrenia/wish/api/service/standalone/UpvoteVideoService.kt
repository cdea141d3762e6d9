/*
 * Records an upvote for a video. Both callbacks are optional: whichever outcome occurs is posted
 * through postToMainThread, and a null callback means that outcome is ignored.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class UpvoteVideoService : SingleRequestManager() {
    fun upvoteVideo(
        videoId: String,
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        val request = ApiRequest("community-tv/upvote").apply {
            addParam("video_id", videoId)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // The response body is never read, because success carries no data and the
                // VoidCallback is simply run.
                successCallback?.let {
                    postToMainThread { it.run() }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                failureCallback?.let {
                    postToMainThread { it.onFailure(errorMessage) }
                }
            }
        })
    }
}
