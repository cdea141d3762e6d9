/*
 * Submits a name and identity number to the Pix add-or-update endpoint and reports the saved
 * billing info or an error through lambdas. The anonymous callback captures the service, so both
 * outcomes are delivered through its postToMainThread.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.api_models.common.ApiResponse

class PixAddOrUpdateService : SingleRequestManager() {

    fun addOrUpdatePix(
        name: String,
        identityNumber: String,
        onSuccess: (WishUserBillingInfo) -> Unit,
        onFailure: (String?, Int) -> Unit,
    ) {
        val apiRequest = ApiRequest(PATH).apply {
            addParam("name", name)
            addParam("identity_number", identityNumber)
        }
        trackRequest(
            apiRequest,
            object : ResponseCallback {
                // user_billing_details is parsed before posting, so onSuccess receives an already
                // built, non-null object.
                override fun onResponse(response: ApiResponse) {
                    val userBillingInfo = WishUserBillingInfo(
                        response.data.getJSONObject("user_billing_details"),
                    )
                    postToMainThread { onSuccess(userBillingInfo) }
                }

                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread {
                        // When response is null, the code reported is -1.
                        onFailure(errorMessage, response?.code ?: -1)
                    }
                }
            },
        )
    }

    private companion object {
        private const val PATH = "billing-info/pix/add-or-update"
    }
}
