/*
 * Fetches the web feed for one tab and delivers either the parsed ZenveVioResponseModel or an
 * error message to the caller on the main thread.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.ZenveVioResponseModel
import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import parser.parseWebFeedResponse

class ZenveVioService : SingleRequestManager() {
    fun loadZenveVio(
        tabId: String,
        successCallback: ApiServiceBase.ParsedSuccessCallback<ZenveVioResponseModel>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val apiRequest = ApiRequest("web-feed/get").apply {
            // The key is camelCase tabId, unlike the snake_case keys used by the other services
            // here.
            addParam("tabId", tabId)
        }

        executeRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread {
                        // The text passed to onFailure comes from getErrorMessage, which gets both
                        // the response and the raw message, not errorMessage alone.
                        failureCallback.onFailure(getErrorMessage(response, errorMessage))
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    // Parsing runs before the post, so only the callback call moves to the main
                    // thread.
                    val zenveVioResponse = response.data.parseWebFeedResponse()
                    postToMainThread {
                        successCallback.onSuccess(zenveVioResponse)
                    }
                }
            }
        )
    }
}
