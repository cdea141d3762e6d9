/*
 * Fetches the video carousel spec from the shoppable-videos endpoint and tracks the call through
 * PendingRequestManager. A response's data is parsed into a VideoInlineRowSpec and passed to the
 * success callback. A JSONException from parsing, or a request error, goes to the failure callback
 * instead. Every callback is posted to the main thread, so callers can touch views directly.
 */
package app.solmelia

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.PendingRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.VideoInlineRowSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONException

class VideoCarouselRequest : PendingRequestManager() {
    val endpoint = "mobile/shoppable-videos/video-carousel"
    fun fetchVideoCarousel(
        successCallback: ApiServiceBase.ParsedSuccessCallback<VideoInlineRowSpec>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        trackRequest(
            ApiRequest(endpoint),
            object : ApiServiceBase.ResponseCallback {
                override fun onResponse(response: ApiResponse) {
                    try {
                        val data = response.getData()!!
                        val parsedResponse = ApiResponseParser.parseVideoInlineRowSpec(data)
                        postToMainThread({ successCallback.onSuccess(parsedResponse) })
                    } catch (e: JSONException) {
                        val error = e.toString()
                        // The failure message is the exception's toString text, not a server
                        // message.
                        postToMainThread { failureCallback.onFailure(error) }
                    }
                }

                override fun onError(
                    response: ApiResponse?,
                    errorMessage: String?
                ) {
                    postToMainThread { failureCallback.onFailure(errorMessage) }
                }

                override fun getTag(): String {
                    // The endpoint path serves as the request's tag.
                    return endpoint
                }
            }
        )
    }
}
