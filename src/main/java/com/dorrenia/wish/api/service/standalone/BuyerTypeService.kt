/*
 * Sends a buyer-type change for one transaction to the server and hands the resulting type to the
 * caller on the main thread. Both paths call onSuccess, so the callback always receives an Int and
 * never sees a failure.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import orderconfirmed.BuyerType

class BuyerTypeService : SingleRequestManager() {
    fun setBuyerType(transactionId: String, type: Int, callback: ApiServiceBase.ParsedSuccessCallback<Int>) {
        val apiRequest = ApiRequest("modify-buyer-type/set").apply {
            addParam("transaction_id", transactionId)
            addParam("type", type)
        }

        executeRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    postToMainThread {
                        // On an error, the callback gets BuyerType.UNSELECTED.value instead of the
                        // requested type.
                        callback.onSuccess(BuyerType.UNSELECTED.value)
                    }
                }

                override fun onResponse(response: ApiResponse) {
                    postToMainThread {
                        callback.onSuccess(response.data.getInt("type"))
                    }
                }
            }
        )
    }
}
