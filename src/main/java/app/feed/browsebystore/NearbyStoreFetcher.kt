/*
 * Requests the nearby-store list from the blue/store/get-nearby-stores endpoint through the
 * inherited request tracking. It parses the nearby_stores array of the response data into pickup
 * locations. It then hands either that list or the error message to the caller's callbacks on the
 * main thread.
 */
package app.feed.browsebystore

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api_models.common.ApiResponse
import app.device.JsonArrays
import parser.ModelParser

class NearbyStoreFetcher : SingleRequestManager() {
    fun getNearbyStores(
        successCallback: (nearbyStores: List<WishBluePickupLocation>) -> Unit,
        errorCallback: ((String?) -> Unit)?
    ) {
        val request = ApiRequest("blue/store/get-nearby-stores")
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                // The error callback is optional, so passing null drops the failure silently.
                postToMainThread {
                    errorCallback?.invoke(errorMessage)
                }
            }

            override fun onResponse(response: ApiResponse) {
                val stores = JsonArrays.parseArray(
                    response.data,
                    "nearby_stores",
                    ModelParser::parseWishBluePickupLocation
                )
                postToMainThread {
                    successCallback(stores)
                }
            }
        })
    }
}
