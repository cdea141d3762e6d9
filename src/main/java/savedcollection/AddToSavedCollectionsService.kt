/*
 * Asks the server to add one collection to the user's saved collections. addCollection sends the
 * collection id through trackRequest. Each outcome is delivered via postToMainThread, so callers
 * may touch views. On success, the response data is parsed into
 * AddToSavedCollectionsServiceResponse. On failure, the callback gets an optional message. The
 * result is Parcelable, so it can be put in a Bundle or Intent.
 */
package savedcollection

import android.os.Parcelable
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.api.request.ApiRequest
import com.dorrenia.wish.api_models.common.ApiResponse
import app.ui.extensions.ApiResponseParser
import app.ui.extensions.parseAddCollectionResponse
import kotlinx.parcelize.Parcelize

class AddToSavedCollectionsService : SingleRequestManager() {
    fun addCollection(
        collectionId: String,
        onSuccess: (response: AddToSavedCollectionsServiceResponse) -> Unit,
        onFailure: (message: String?) -> Unit
    ) {
        val request = ApiRequest("user/saved-collections/add-collection")
        request.addParam("collection_id", collectionId)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val responseData = ApiResponseParser.parseAddCollectionResponse(data)
                postToMainThread {
                    onSuccess(responseData)
                }
            }

            // A null response counts as code 0, so it also yields a null message. A response with
            // code 9 drops the message, while one with code 10 passes it through.
            override fun onError(response: ApiResponse?, message: String?) {
                // Response codes below 10 are reported without a message
                val errorMessage = if ((response?.code ?: 0) < 10) null else message
                postToMainThread {
                    onFailure(errorMessage)
                }
            }
        })
    }

    @Parcelize
    data class AddToSavedCollectionsServiceResponse(val title: String) : Parcelable
}
