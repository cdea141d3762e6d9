/*
 * Fetches the free gift product row from the get-fusion-free-gift-row endpoint through the request
 * manager's trackRequest. The response data is parsed into a WishProductRow. Both the success
 * callback and the failure callback are posted to the main thread, so callers can touch views
 * directly.
 */
package freegift

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishProductRow
import com.dorrenia.wish.api_models.common.ApiResponse

class FreeGiftRowRequest : SingleRequestManager() {
    fun fetchFreeGiftRow(
        successCallback: ApiServiceBase.ParsedSuccessCallback<WishProductRow>,
        failureCallback: ApiServiceBase.FailureCallback
    ) {
        trackRequest(ApiRequest("get-fusion-free-gift-row"), object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                // Parsing runs on the callback's thread before the hop, so only the finished row
                // reaches the main thread.
                val row = ApiResponseParser.parseWishProductRow(data)
                postToMainThread { successCallback.onSuccess(row) }
            }

            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // Only the message is forwarded; the failed response object is dropped.
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        })
    }
}
