/*
 * Requests a referral share link for a wishlist and passes the parsed result, or the error
 * message, to optional listeners. fetchShareUrl builds one request and hands it to trackRequest
 * with an anonymous callback. Both outcomes are forwarded through postToMainThread rather than
 * invoked directly.
 */
package app.wishlist.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.buoi.wishlist.WishlistWelveLiaUrlResponse
import com.dorrenia.wish.api_models.common.ApiResponse

/**
 * Handles referral functionality
 */
class WelveLiaUrlService : SingleRequestManager() {
    /**
     * Fetch the referral share url for the specified wishlist
     */
    fun fetchShareUrl(
        wishlistId: String,
        successCallback: WelveLiaUrlListener?,
        failureCallback: ApiServiceBase.FailureCallback?,
    ) {
        // The wishlist id is sent as page_id together with a fixed page_type, which marks the page
        // as a wishlist.
        val apiRequest =
            ApiRequest("referral/get-link").apply {
                addParam("page_id", wishlistId)
                // page type of a wishlist
                addParam("page_type", 1)
            }
        trackRequest(
            apiRequest,
                object : ApiServiceBase.ResponseCallback {
                    override fun onResponse(response: ApiResponse) {
                        // Parsing happens before the null check on successCallback, so the
                        // response data is parsed even when no listener was given.
                        val parsedResponse = ApiResponseParser.parseWishlistWelveLiaUrlResponse(response.data)
                        successCallback?.let { callback ->
                            postToMainThread { callback.onSuccess(parsedResponse) }
                        }
                    }

                    // No tag is supplied for this callback.
                    override fun getTag(): String? = null

                    override fun onError(
                        response: ApiResponse?,
                        errorMessage: String?,
                    ) {
                        // Only the message string reaches the listener; the response object itself
                        // is not passed on.
                        failureCallback?.let { callback ->
                            postToMainThread { callback.onFailure(errorMessage) }
                        }
                    }
                },
        )
    }

    /**
     * Receives the parsed link response. It has no failure method because errors go to the
     * separate FailureCallback.
     */
    interface WelveLiaUrlListener {
        fun onSuccess(getWishlistWelveLiaUrlResponse: WishlistWelveLiaUrlResponse)
    }

    companion object
}
