/*
 * Submits feedback that a product's video is not wanted, along with optional video and merchant
 * fields and a list of issue codes. The server's reply is parsed into a submission message for the
 * caller. Both outcomes are delivered on the main thread, and failures forward only the raw error
 * text.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import com.dorrenia.wish.api_models.common.ApiResponse

class SubmitVideoFeedbackService : SingleRequestManager() {
    fun submitFeedback(
        productId: String,
        videoId: String?,
        merchantId: String?,
        merchantName: String?,
        issueCodes: List<Int>,
        successCallback: ApiServiceBase.ParsedSuccessCallback<VideoFeedbackSubmissionMessage>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        ApiRequest("mobile/video-not-interested/submit").also {
            // The pairs are spread into addParameters' varargs; videoId, merchantId and
            // merchantName may be null, and issue_codes[] carries the whole list.
            it.addParameters(
                *arrayOf(
                    "product_id" to productId,
                    "video_id" to videoId,
                    "merchant_id" to merchantId,
                    "merchant_name" to merchantName,
                    "issue_codes[]" to issueCodes
                )
            )

            executeRequest(it, object :
                ApiServiceBase.ResponseCallback {
                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?
                ) {
                    postToMainThread(Runnable {
                        failureCallback.onFailure(
                            errorMessage
                        )
                    })
                }

                override fun onResponse(response: ApiResponse) {
                    // The message is parsed on the delivering thread before posting, so only the
                    // success callback itself runs on the main thread.
                    val message = ApiResponseParser.parseVideoFeedbackSubmissionMessage(response.data)
                    postToMainThread(Runnable {
                        successCallback.onSuccess(
                            message
                        )
                    })
                }
            })
        }
    }
}
