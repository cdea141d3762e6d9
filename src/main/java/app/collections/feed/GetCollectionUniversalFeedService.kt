/*
 * Loads one page of the collection universal feed as a suspend call that wraps a callback-based
 * API request. requestService switches to the injected dispatcher and suspends. It builds an
 * ApiRequest from the paging, layout, filter and extra arguments, then passes it to trackRequest
 * with a FeedResponseCallback. That callback resumes the suspended call with either an error
 * Result or a parsed success Result.
 */
package app.collections.feed

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.common.ApiResponse
import com.dorrenia.wish.api_models.common.Result
import com.dorrenia.wish.api_models.common.parser.toNullableJson
import com.dorrenia.wish.api_models.infra.SafeCancellableContinuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class GetCollectionUniversalFeedService(
    private val dispatcher: CoroutineDispatcher
) : SingleRequestManager() {

    /**
     * Only the five paging and layout values and feedTagId are always sent; each optional argument
     * adds its parameter only when non-null or non-empty.
     */
    suspend fun requestService(
        numColumns: Int,
        feedTagId: String?,
        offset: Int,
        trueClientOffset: Int,
        count: Int,
        extraParams: Map<String, String>?,
        tabbedModuleIds: List<String>? = null,
        productTrayId: String? = null,
        filters: List<WishFilter>? = null,
        extraQueries: Map<String, List<String>>? = null,
        sectionCode: String? = null,
    ): Result<GetCollectionUniversalFeedResponse> {
        return withContext(dispatcher) {
            // The coroutine stays suspended until FeedResponseCallback resumes it from onError or
            // onResponse.
            suspendCancellableCoroutine { continuation ->
                val safeContinuation = SafeCancellableContinuation(continuation)
                val request = ApiRequest("feed/get-collection-universal-feed").apply {
                    addParam("feed_tag_id", feedTagId)
                    addParam("offset", offset)
                    addParam("true_client_offset", trueClientOffset)
                    addParam("count", count)
                    addParam("num_columns", numColumns)
                    tabbedModuleIds?.let { addList("tabbed_module_ids[]", it) }
                    productTrayId?.let { addParam("product_tray_id", it) }
                    // Only filter ids are sent. A non-null empty list still reaches addList, while
                    // null skips the parameter.
                    filters?.map { it.filterId }?.let {
                        addList("filters[]", it)
                    }
                    sectionCode?.let { addParam("section_code", it) }
                    // Each map entry is added as its own parameter after the fixed ones.
                    if (!extraParams.isNullOrEmpty()) {
                        extraParams.forEach { addParam(it.key, it.value) }
                    }
                    // Each value list is joined into one string and the whole map is sent as one
                    // JSON parameter, so {"size": ["S", "M"]} goes as {"size": "S, M"}.
                    if (!extraQueries.isNullOrEmpty()) {
                        addParam(
                            "selected_extra_queries",
                            extraQueries.mapValues { it.value.joinToString(", ") }.toNullableJson(),
                        )
                    }
                }
                trackRequest(request, FeedResponseCallback(safeContinuation))
            }
        }
    }

    private class FeedResponseCallback(
        private val continuation: SafeCancellableContinuation<Result<GetCollectionUniversalFeedResponse>>
    ) : ApiServiceBase.ResponseCallback {
        /**
         * Only the error message is kept; the error response itself is dropped.
         */
        override fun onError(response: ApiResponse?, errorMessage: String?) {
            continuation.resume(Result.error(errorMessage))
        }

        override fun onResponse(response: ApiResponse) {
            val responseData = response.data
            // The response is built by ApiResponseParser, not by
            // GetCollectionUniversalFeedResponse.parse.
            val result = ApiResponseParser.parseCollectionUniversalFeedResponse(responseData)
            continuation.resume(Result.success(result))
        }
    }
}
