package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.DataControlSettingsSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import app.ui.extensions.ApiResponseParser
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager

/**
 * The data-control page's global switch: whether the consent form is shown. The server answers
 * with the page's whole spec, as DataControlService does for a single option.
 */
class ConsentFormService : SingleRequestManager() {

    fun updateConsent(
        shouldShowConsentForm: Boolean,
        onSuccess: (DataControlSettingsSpec) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        val request = ApiRequest(ENDPOINT_CONSENT_FORM_UPDATE)
        request.addBoolean(PARAM_SHOW_CONSENT_FORM, shouldShowConsentForm)

        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val spec = ApiResponseParser.parseDataControlSettingsSpec(response.data.getJSONObject(PARAM_SPEC))
                postToMainThread {
                    onSuccess(spec)
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val message = getErrorMessage(response, errorMessage)
                postToMainThread {
                    onFailure(message)
                }
            }
        })
    }

    companion object {
        private const val ENDPOINT_CONSENT_FORM_UPDATE = "settings/data-control/update-consent"
        private const val PARAM_SHOW_CONSENT_FORM = "show_consent_form"
        private const val PARAM_SPEC = "spec"
    }
}
