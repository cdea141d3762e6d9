/*
 * Fetches data-control settings from the server and delivers either the parsed spec or an error
 * string to the given lambdas on the main thread. The request tells the server whether the consent
 * form should be shown.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.DataControlSettingsSpec
import com.dorrenia.wish.api_models.common.ApiResponse

class DataControlSettingsService : SingleRequestManager() {

    fun fetchDataControlSettings(
        shouldShowConsentForm: Boolean,
        onSuccess: ((DataControlSettingsSpec) -> Unit),
        onFailure: ((String?) -> Unit)
    ) {
        val request = ApiRequest("settings/data-control/get")
        request.addBoolean("should_show_consent_form",shouldShowConsentForm)
        trackRequest(request, object: ApiServiceBase.ResponseCallback{
            override fun onResponse(response: ApiResponse) {
                // The spec is parsed on the callback's thread before posting, so onSuccess only
                // ever receives a fully built DataControlSettingsSpec.
                val dataControlSettingsSpecJson = response.data.getJSONObject("spec")
                val dataControlSettingsSpec = ApiResponseParser.parseDataControlSettingsSpec(dataControlSettingsSpecJson)
                postToMainThread(Runnable {
                    onSuccess(dataControlSettingsSpec)
                })
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // getErrorMessage gives null for a failed request without a server message.
                val error = getErrorMessage(response, errorMessage)
                postToMainThread(Runnable {
                    onFailure(error)
                })
            }
        })
    }
}
