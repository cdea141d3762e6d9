/*
 * Fetches one page of the user's saved-collection tiles from the server, given an offset and a
 * count. The request goes through trackRequest. On success, the data is parsed into
 * GetSavedCollectionsTileServiceResponse, which holds the tiles as WishProducts together with
 * nextOffset and noMore. Each outcome is posted to the main thread so callers can update views
 * directly.
 */
package savedcollection

import android.os.Parcelable
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.api.request.ApiRequest
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api_models.common.ApiResponse
import kotlinx.parcelize.Parcelize

class GetSavedCollectionsTileService : SingleRequestManager() {
    fun fetchCollections(
        offset: Int,
        count: Int,
        onSuccess: (response: GetSavedCollectionsTileServiceResponse) -> Unit,
        onFailure: (message: String?) -> Unit
    ) {
        val request = ApiRequest("user/saved-collections/get-collections")
        request.addParam("offset", offset)
        request.addParam("count", count)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val responseData = ApiResponseParser.parseGetCollectionsResponse(data)
                postToMainThread {
                    onSuccess(responseData)
                }
            }

            // A null response counts as code 0 and so gives a null message. A response with code
            // 10 or higher passes the message through.
            override fun onError(response: ApiResponse?, message: String?) {
                // Response codes below 10 are reported without a message
                val errorMessage = if ((response?.code ?: 0) < 10) null else message
                postToMainThread {
                    onFailure(errorMessage)
                }
            }

            // Unlike the add and remove services, this callback overrides getCallIdentifier to
            // return null.
            override fun getCallIdentifier(): String? = null
        })
    }

    @Parcelize
    data class GetSavedCollectionsTileServiceResponse(
        val collections: List<WishProduct>,
        val nextOffset: Int,
        val noMore: Boolean
    ) : Parcelable
}
