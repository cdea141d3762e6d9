/*
 * Sends one data-control setting change to the server and returns the server's updated settings
 * spec through callbacks. updateDataControlSetting builds a request with the option id and the
 * on/off flag, then hands it to trackRequest from SingleRequestManager. The anonymous callback
 * either parses the spec object from the response or resolves an error message. Both outcomes are
 * delivered with postToMainThread, so the caller's lambdas run there and not on the thread that
 * reports the response.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.DataControlSettingsSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import app.ui.extensions.ApiResponseParser
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager

class DataControlService : SingleRequestManager() {

    fun updateDataControlSetting(
        optionId: Int,
        isEnabled: Boolean,
        onSuccess: (DataControlSettingsSpec) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val request = ApiRequest(ENDPOINT_DATA_CONTROL_UPDATE)
        request.addParam(PARAM_OPTION_ID, optionId)
        request.addBoolean(PARAM_IS_ENABLED, isEnabled)

        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val dataJson = response.data
                // getJSONObject requires a spec object in the response data. If that object is
                // absent, the parse does not happen and onSuccess is not reached.
                val specJson = dataJson.getJSONObject(PARAM_SPEC)
                val spec = ApiResponseParser.parseDataControlSettingsSpec(specJson)
                postToMainThread {
                    onSuccess(spec)
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // getErrorMessage gives null for a failed request without a server message.
                val message = getErrorMessage(response, errorMessage)
                postToMainThread {
                    onFailure(message)
                }
            }
        })
    }

    companion object {
        private const val ENDPOINT_DATA_CONTROL_UPDATE = "settings/data-control/update"
        private const val PARAM_OPTION_ID = "option_id"
        private const val PARAM_IS_ENABLED = "is_enabled"
        private const val PARAM_SPEC = "spec"
    }
}
