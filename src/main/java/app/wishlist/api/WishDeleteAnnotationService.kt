/*
 * Removes one product from a wishlist through a suspending call that wraps the callback-based
 * request handling of SingleRequestManager. removeProduct switches to the injected dispatcher,
 * builds the request and suspends. The response callback then resumes it with a parsed annotation
 * response, or the error callback fails it with an ApiServiceException. Cancelling the waiting
 * coroutine calls the manager's cancel().
 */
package app.wishlist.api

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.infra.ApiServiceException
import com.dorrenia.wish.api_models.buoi.wishlist.WishlistAnnotationResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The dispatcher defaults to Dispatchers.IO and can be replaced, for example with a test
 * dispatcher, to control where the request is started.
 */
class WishDeleteAnnotationService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    override fun keepsResultOnError(): Boolean = false

    /**
     * Remove a product from the specified wishlist
     *
     * @param wishlistId The wishlist ID
     * @param productId The product ID to remove
     * @return The updated wishlist annotation response
     */
    suspend fun removeProduct(
        wishlistId: String,
        productId: String
    ): WishlistAnnotationResponse = withContext(dispatcher) {
        // Suspends until trackRequest reports back through exactly one of the callbacks below; the
        // caller then gets the parsed response or an ApiServiceException.
        suspendCancellableCoroutine { continuation ->
            val safeContinuation = SafeCancellableContinuation(continuation)
            val apiRequest = ApiRequest(endpoint = "user/wishlist/remove-product").apply {
                // The endpoint takes a list of product ids, but this call always sends a
                // single-element list, e.g. product_ids[] = [productId].
                addList("product_ids[]", listOf(productId))
                addParam("wishlist_id", wishlistId)
            }
            trackRequest(
                apiRequest,
                    object : ApiServiceBase.ResponseCallback {
                        override fun onResponse(response: ApiResponse) {
                            safeContinuation.resume(
                                ApiResponseParser.parseWishlistAnnotationResponse(response.data)
                            )
                        }

                        override fun onError(
                            response: ApiResponse?,
                            errorMessage: String?,
                        ) {
                            // When there is no response object the exception carries code -1, and
                            // its message is built by getErrorMessage from the response and the
                            // raw error text.
                            safeContinuation.resumeWithException(
                                ApiServiceException(
                                    response?.code ?: -1,
                                    getErrorMessage(response, errorMessage)
                                )
                            )
                        }
                    },
            )
            // The cancellation handler is registered after trackRequest. If the waiting coroutine
            // is cancelled, the handler calls this manager's cancel() for the request that was
            // just tracked.
            safeContinuation.invokeOnCancellation { cancel() }
        }
    }
}
