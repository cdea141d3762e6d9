/*
 * Updates the user's identity number of a given type and reports the result on the main thread. It
 * then sends a success or failure tracking event that carries the type. The callback is posted
 * before the event is sent. Both events are skipped when the submitted number equals one fixed
 * literal.
 */
package com.dorrenia.wish.api.service.standalone

import analytics.EventLogger.TrackingEvent
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.ApiServiceBase.VoidCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

class UpdateIdentityNumberService : SingleRequestManager() {

    fun updateIdentityNumber(
        idNumber: String,
        settingsType: String,
        successCallback: VoidCallback,
        failureCallback: FailureCallback
    ) {
        val request = ApiRequest("identity-number/update").apply {
            addParam("identity_number", idNumber)
            addParam("type", settingsType)
        }
        // The extras map is built once and shared by both tracking events, so each carries the
        // same type value.
        val extras = mapOf("type" to settingsType)
        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                postToMainThread { successCallback.run() }

                if (idNumber != "P123123123123") {
                    TrackingEvent.CLICK_USER_IDENTITY_UPDATE_SUCCESS.sendWithExtras(extras)
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(errorMessage) }

                if (idNumber != "P123123123123") {
                    TrackingEvent.CLICK_USER_IDENTITY_UPDATE_FAILURE.sendWithExtras(extras)
                }
            }
        })
    }

    companion object
}
