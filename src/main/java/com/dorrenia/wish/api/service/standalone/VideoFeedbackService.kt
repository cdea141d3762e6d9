/*
 * Reports a problem with a product video, sending ids and the audio URL from WishProductVideoInfo
 * together with the user's chosen issue codes and optional description. The reply is parsed into a
 * VideoFeedbackSubmissionMessage before it is posted to the success callback. Errors post only the
 * message text.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.api_models.common.ApiResponse

class VideoFeedbackService : SingleRequestManager() {
    fun submitVideoFeedback(
        productId: String,
        videoInfo: WishProductVideoInfo,
        merchantName: String?,
        issueCodes: List<Int>,
        userDescription: String?,
        successCallback: ApiServiceBase.ParsedSuccessCallback<VideoFeedbackSubmissionMessage>,
        failureCallback: ApiServiceBase.FailureCallback,
    ) {
        trackRequest(
            ApiRequest("mobile/showroom-report-video/submit").addParameters(
                "product_id" to productId,
                "video_id" to videoInfo.videoId,
                "merchant_id" to videoInfo.merchantId,
                "external_audio_url" to videoInfo.externalAudioUrl,
                "merchant_name" to merchantName,
                "issue_codes[]" to issueCodes,
                "user_description" to userDescription,
            ),
            object : ApiServiceBase.ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    // Parsing happens before postToMainThread, so only the finished message is
                    // handed over.
                    val message = ApiResponseParser.parseVideoFeedbackSubmissionMessage(response.data)
                    postToMainThread { successCallback.onSuccess(message) }
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread { failureCallback.onFailure(errorMessage) }
                }
            }
        )
    }
}
