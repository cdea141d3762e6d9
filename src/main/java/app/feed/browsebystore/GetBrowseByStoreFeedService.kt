/*
 * Turns one callback-based request for a browse-by-store page into a suspending call that runs on
 * the given dispatcher, which defaults to IO. The request is registered through trackRequest on
 * SingleRequestManager. A response is parsed into BrowseByStoreFeedResponse and resumes the caller
 * with Result.success. An error resumes it with Result.error carrying the message. Cancelling the
 * coroutine calls the manager's cancel().
 */
package app.feed.browsebystore

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import parsers.parseBrowseByStoreFeedResponse

/**
 * Service for fetching browse by store feed data (single page)
 */
class GetBrowseByStoreFeedService(private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : SingleRequestManager() {
    override fun keepsResultOnError(): Boolean = false

    suspend fun fetchPage(
        trueClientOffset: Int,
        numColumns: Int,
        offset: Int,
        storeId: String?
    ): Result<BrowseByStoreFeedResponse> {

        // Request setup runs on the dispatcher, and the caller is suspended until a callback
        // resumes it.
        return withContext(dispatcher) {
            suspendCancellableCoroutine { cont ->
                val safeContinuation = SafeCancellableContinuation(cont)
                // universal is always true, and storeId is sent as given, even when null.
                val params = arrayOf(
                    "universal" to true,
                    "true_client_offset" to trueClientOffset,
                    "num_columns" to numColumns,
                    "offset" to offset,
                    "store_id" to storeId,
                )
                val apiRequest = ApiRequest("blue/store/get-pickup-products-v2-universal")
                    .addParameters(*params)
                trackRequest(
                    apiRequest,
                    object : ApiServiceBase.ResponseCallback {
                        override fun onResponse(
                            response: ApiResponse
                        ) {
                            val data = response.data
                            val model = parseBrowseByStoreFeedResponse(data)
                            safeContinuation.resume(Result.success(model))
                        }

                        override fun onError(
                            response: ApiResponse?,
                            errorMessage: String?
                        ) {
                            // The error response object is ignored, and only the possibly null
                            // message is kept.
                            safeContinuation.resume(Result.error(errorMessage))
                        }
                    },
                )

                // Registered after the request is tracked, so a cancelled coroutine also cancels
                // the in-flight request through cancel().
                safeContinuation.invokeOnCancellation {
                    cancel()
                }
            }
        }
    }
}
