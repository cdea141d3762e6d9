/*
 * Sends the two category feed requests through the inherited trackRequest and hands each reply
 * back through the caller's callbacks on the main thread. Both methods build an ApiRequest with
 * the handle, paging and filter parameters and register it with a ResponseCallback. On success,
 * response.data is parsed into a SubcategoryFeedResponse inside the callback, before
 * postToMainThread, so only the parsed result is posted. On error, the text chosen by
 * getErrorMessage is posted to onFailure.
 */
package app.feed

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishFilter
import com.dorrenia.wish.api_models.common.ApiResponse

class CategoryFeedService : SingleRequestManager() {

    fun fetchSubcategoryFeed(
        categoryId: String?,
        categoryHandle: String?,
        filters: List<WishFilter>,
        count: Int,
        offset: Int,
        onSuccess: (response: SubcategoryFeedResponse) -> Unit,
        onFailure: (errorMessage: String?) -> Unit,
    ) {
        // Filters are sent as the list of their filterId values under the array-style key
        // filters[]. The offset, together with count, selects which slice of the feed the server
        // returns.
        val request = ApiRequest(endpoint = "get-subcategory-feed")
            .addParameters("category_id" to categoryId,
                "category_handle" to categoryHandle,
                "count" to count,
                "offset" to offset,
                "filters[]" to filters.map { it.filterId })

        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    // The response may be null here, so both it and the raw message are given to
                    // getErrorMessage, which picks the text passed to onFailure.
                    onFailure(/* errorMessage = */ getErrorMessage(response, errorMessage)
                    )
                }
            }

            override fun onResponse(response: ApiResponse) {
                // Parsing runs before the post, so onSuccess always receives a fully built
                // response object.
                val subcategoryFeedResponse = ApiResponseParser.parseSubcategoryFeedResponse(response.data)
                postToMainThread {
                    onSuccess(subcategoryFeedResponse)
                }
            }
        })
    }

    /**
     * Follows the same flow as fetchSubcategoryFeed, but against the category nav page endpoint.
     * It sends the page name and no category_id, and its reply is read by the same subcategory
     * parser.
     */
    fun fetchCategoryNavPage(
        page: String,
        categoryHandle: String?,
        filters: List<WishFilter>,
        count: Int,
        offset: Int,
        columns: Int,
        onSuccess: (response: SubcategoryFeedResponse) -> Unit,
        onFailure: (errorMessage: String?) -> Unit,
    ) {
        val request = ApiRequest(endpoint = "get-category-nav-page")
            .addParameters(
                "category_handle" to categoryHandle,
                "count" to count,
                "offset" to offset,
                "filters[]" to filters.map { it.filterId },
                "page" to page)

        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread {
                    onFailure(/* errorMessage = */ getErrorMessage(response, errorMessage)
                    )
                }
            }

            override fun onResponse(response: ApiResponse) {
                val subcategoryFeedResponse = ApiResponseParser.parseSubcategoryFeedResponse(response.data)
                postToMainThread {
                    onSuccess(subcategoryFeedResponse)
                }
            }
        })
    }
}
