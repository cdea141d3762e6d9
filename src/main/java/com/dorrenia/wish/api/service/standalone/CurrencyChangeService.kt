package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Changes the user's currency ("settings/change-currency"), with the screen's saved flag. Results
 * arrive on the main thread; an error hands on the response's code (0 without a response).
 */
class CurrencyChangeService : SingleRequestManager() {
    fun changeCurrency(
        currencyCode: String,
        saved: Boolean,
        successCallback: ApiServiceBase.VoidCallback?,
        errorCallback: ApiServiceBase.ErrorCallback?,
    ) {
        val request = ApiRequest("settings/change-currency").apply {
            addParam("currency_code", currencyCode)
            addBoolean("saved", saved)
        }
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                if (successCallback != null) postToMainThread { successCallback.run() }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val code = response?.code ?: 0
                if (errorCallback != null) postToMainThread { errorCallback.onHttpError(errorMessage, code) }
            }
        })
    }
}
