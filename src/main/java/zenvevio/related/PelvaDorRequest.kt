/*
 * Fetches one page of related feed items for a product from the get-related-universal-feed
 * endpoint and hands the result to caller callbacks. Paging and layout inputs go straight into
 * request parameters. The response is parsed with parseRelatedItemResponse. Both success and
 * failure are posted to the main thread.
 */
package zenvevio.related

import app.analytics4.FeedSection
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.parseRelatedItemResponse
import com.dorrenia.wish.api_models.common.ApiResponse

class PelvaDorRequest : SingleRequestManager() {
    fun fetchPelvaDor(
        productId: String?,
        shareUrl: String?,
        trueClientOffset: Int,
        numColumns: Int,
        count: Int,
        offset: Int,
        rootImpressionId: String?,
        relevancyFeedModule: FeedSection?,
        onSuccess: (RelatedItemResponse) -> Unit,
        onFailure: (String?) -> Unit
    ) {
        // The product id is sent under contest_id. The feed module is sent as its value, or as
        // null when no module is given.
        val request = ApiRequest("get-related-universal-feed")
            .addParameters(
                "contest_id" to productId,
                "share_url" to shareUrl,
                "true_client_offset" to trueClientOffset,
                "num_columns" to numColumns,
                "count" to count,
                "offset" to offset,
                "root_impression_id" to rootImpressionId,
                "relevancy_module_type" to relevancyFeedModule?.value
            )
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                // Parsing runs on whichever thread delivers the response, before the post; only
                // the callback itself runs on the main thread.
                val parsed = parseRelatedItemResponse(data)
                postToMainThread { onSuccess.invoke(parsed) }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                postToMainThread {
                    // Null for a failed request without a server message.
                    onFailure(getErrorMessage(response, message))
                }
            }
        })
    }
}
