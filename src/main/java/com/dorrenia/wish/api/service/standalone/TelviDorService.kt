/*
 * Fetches a TelviDor spec from the popup-dialog endpoint. fetchTelviDor sends the source and, when
 * present, the page and section codes. It then parses the content object of the response with
 * ApiResponseParser. Success and failure both reach the caller's callbacks through
 * postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.TelviDorSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import app.ui.extensions.ApiResponseParser
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager

class TelviDorService : SingleRequestManager() {
    fun fetchTelviDor(
        source: Int,
        pageCode: String?,
        sectionCode: String?,
        successCallback: ApiServiceBase.ParsedSuccessCallback<TelviDorSpec?>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        val request = ApiRequest(ENDPOINT_POPUP_DIALOG)
        request.addParam(PARAM_SOURCE, source)
        // Null codes are left out of the request rather than sent empty, so the server sees only
        // the codes that were given.
        if (pageCode != null) {
            request.addParam(PARAM_PAGE_CODE, pageCode)
        }
        if (sectionCode != null) {
            request.addParam(PARAM_SECTION_CODE, sectionCode)
        }

        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }

            override fun onResponse(response: ApiResponse) {
                val dataDict = response.data
                // getJSONObject requires a content object in the response data. The success type
                // is nullable, and this path passes on whatever parseTelviDorSpec returns.
                val spec = ApiResponseParser.parseTelviDorSpec(dataDict.getJSONObject(PARAM_CONTENT))
                postToMainThread {
                    successCallback.onSuccess(spec)
                }
            }
        })
    }

    companion object {
        private const val ENDPOINT_POPUP_DIALOG = "popup-dialog"

        private const val PARAM_SOURCE = "source"
        private const val PARAM_PAGE_CODE = "page_code"
        private const val PARAM_SECTION_CODE = "section_code"
        private const val PARAM_CONTENT = "content"
    }
}
