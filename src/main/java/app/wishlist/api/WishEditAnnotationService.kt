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
 * Service for updating annotations (comments) for products in wishlists.
 */
class WishEditAnnotationService(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SingleRequestManager() {

    override fun keepsResultOnError(): Boolean = false

    /**
     * Update the annotation (comment) for a product in the specified wishlist
     *
     * @param wishlistId The wishlist ID
     * @param productId The product ID to update the annotation for
     * @param comment The comment/annotation text
     * @return The updated wishlist annotation response
     */
    suspend fun updateAnnotation(
        wishlistId: String,
        productId: String,
        comment: String?
    ): WishlistAnnotationResponse = withContext(dispatcher) {
        // Suspends until trackRequest calls onResponse or onError, so this function returns only
        // after the server has answered or the request has failed.
        suspendCancellableCoroutine { continuation ->
            val safeContinuation = SafeCancellableContinuation(continuation)
            val apiRequest = ApiRequest(endpoint = "user/wishlist/annotation/update").apply {
                addParam("wishlist_id", wishlistId)
                // Unlike removal, this endpoint takes one product per call as a plain product_id
                // parameter, not a list.
                addParam("product_id", productId)
                // The comment text is sent exactly as given; an empty string is passed through
                // unchanged.
                addParam("comment", comment)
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
                            // A null response yields code -1 in the exception, while
                            // errorMessageFor builds the message from whichever of response and
                            // errorMessage is present.
                            safeContinuation.resumeWithException(
                                ApiServiceException(
                                    response?.code ?: -1,
                                    getErrorMessage(response, errorMessage)
                                )
                            )
                        }
                    },
            )
            // Cancelling the calling coroutine calls cancel() on this manager.
            safeContinuation.invokeOnCancellation { cancel() }
        }
    }

    companion object
}
