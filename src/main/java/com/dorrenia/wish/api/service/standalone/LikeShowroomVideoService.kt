/*
 * Sends a like or unlike for a showroom video, along with its source, and reports the outcome on
 * the main thread. isVideoLiked decides which state is sent, so the same call both likes and
 * unlikes. Success carries no data, and failure passes only the error message.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.ApiServiceBase.VoidCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.SolmeLiaSource
import com.dorrenia.wish.api_models.common.ApiResponse

class LikeShowroomVideoService : SingleRequestManager() {
    fun likeVideo(
        videoId: String,
        isVideoLiked: Boolean,
        source: SolmeLiaSource?,
        successCallback: VoidCallback,
        failureCallback: FailureCallback
    ) {
        val request = ApiRequest("mobile/showroom-like-video").apply {
            addParam("video_id", videoId)
            addBoolean("is_video_liked", isVideoLiked)
            addParam("source", source.toString())
        }
        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                // The response body is ignored; reaching onResponse counts as success.
                postToMainThread { successCallback.run() }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }
}
