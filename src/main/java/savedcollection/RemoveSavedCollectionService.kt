/*
 * Asks the server to remove a collection from the user's saved collections by id. Success carries
 * no data, so the response body is ignored and onSuccess takes no arguments. Failure uses the same
 * code-based message rule as the other services. Both callbacks run through postToMainThread.
 */
package savedcollection

import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.api.request.ApiRequest
import com.dorrenia.wish.api_models.common.ApiResponse

class RemoveSavedCollectionService : SingleRequestManager() {
    fun removeCollection(
        collectionId: String,
        onSuccess: () -> Unit,
        onFailure: (message: String?) -> Unit
    ) {
        val request = ApiRequest("user/saved-collections/remove-collection")
        request.addParam("collection_id", collectionId)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onResponse(response: ApiResponse) {
                postToMainThread {
                    onSuccess.invoke()
                }
            }

            override fun onError(response: ApiResponse?, message: String?) {
                // Response codes below 10 are reported without a message
                val errorMessage = if ((response?.code ?: 0) < 10) null else message
                postToMainThread {
                    onFailure(errorMessage)
                }
            }
        })
    }
}
