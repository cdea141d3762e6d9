/*
 * Fetches the identity-number spec for one document type and hands the parsed result to the caller
 * on the main thread. The response callback parses the change_id_spec object from the response
 * data and posts the result. Errors post only the message. Each side does nothing when its
 * callback is null.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ParsedSuccessCallback
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.identity.ChangeUserIdentityFieldSpec
import app.identity.DocumentType
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse

class GetIdentityNumberSpecService : SingleRequestManager() {

    fun getIdentityNumberSpec(
        settingsType: DocumentType,
        successCallback: ParsedSuccessCallback<ChangeUserIdentityFieldSpec>?,
        failureCallback: FailureCallback?
    ) {
        val request = ApiRequest("identity-number-specs/get").apply {
            addParam("type", settingsType)
        }
        trackRequest(request, object : ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (successCallback != null) {
                    val data = response.data
                    // Parsing runs only when a success callback exists, so a null callback also
                    // skips reading change_id_spec.
                    val spec = ApiResponseParser.parseChangeIdSpec(
                        data.getJSONObject("change_id_spec")
                    )
                    postToMainThread { successCallback.onSuccess(spec) }
                }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                if (failureCallback != null) {
                    postToMainThread { failureCallback.onFailure(errorMessage) }
                }
            }
        })
    }
}
