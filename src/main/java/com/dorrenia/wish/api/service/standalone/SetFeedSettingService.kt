/*
 * Sets one feed setting, identified by an integer type, to show or hide, and calls the matching
 * Kotlin lambda on the main thread. The response body is ignored on success. Failure passes only
 * the error message, which may be null.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class SetFeedSettingService : SingleRequestManager() {
    fun setFeedSetting(
        feedSettingType: Int,
        shouldShow: Boolean,
        successCallback: () -> Unit,
        failureCallback: (String?) -> Unit
    ) {
        val request = ApiRequest("feed-settings/set").apply {
            addParam("feed_setting_type", feedSettingType)
            addBoolean("value", shouldShow)
        }
        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                postToMainThread { successCallback() }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback(errorMessage) }
            }
        })
    }
}
