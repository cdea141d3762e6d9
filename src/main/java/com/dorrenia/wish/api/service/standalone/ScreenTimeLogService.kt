/*
 * Uploads a batch of screen-time records to the logging server and reports the outcome through
 * optional callbacks posted to the main thread.
 */
package com.dorrenia.wish.api.service.standalone

import analytics.events.ScreenTimeInfo
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.parser.toJson
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.config.ServerConfig

class ScreenTimeLogService : SingleRequestManager() {

    fun logScreenTimes(
        successCallback: ApiServiceBase.VoidCallback?,
        failureCallback: ApiServiceBase.FailureCallback?,
        screenTimeInfos: List<ScreenTimeInfo>,
    ) {
        // Passing this host sends the request to the logging server instead of the host used by
        // one-argument ApiRequest calls.
        val host = ServerConfig.getInstance().getLoggingServerHost()
        val apiRequest = ApiRequest("mobile/log-session-time", host).apply {
            // Each record becomes its log params serialized to a JSON string, and all the strings
            // go as one list under logged_items[]; for example, three records yield a
            // three-element list.
            addList("logged_items[]", screenTimeInfos.map { it.buildLogParams().toJson() })
        }

        executeRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    failureCallback?.let { failureCallback ->
                        postToMainThread {
                            failureCallback.onFailure(errorMessage)
                        }
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    successCallback?.let { successCallback ->
                        postToMainThread {
                            successCallback.run()
                        }
                    }
                }
            }
        )
    }
}
