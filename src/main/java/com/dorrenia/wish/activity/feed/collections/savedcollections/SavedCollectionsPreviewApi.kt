/*
 * Fetches the saved-collections preview from a single endpoint and passes the parsed row spec, or
 * a failure message, to the caller's callbacks through postToMainThread. The request is registered
 * with trackRequest from SingleRequestManager. The nested Parcelable data classes hold the result:
 * a title spec plus a list of products, which SavedCollectionsRowView displays.
 */
package com.dorrenia.wish.activity.feed.collections.savedcollections

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import kotlinx.parcelize.Parcelize
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser

class SavedCollectionsPreviewApi : SingleRequestManager() {

    fun fetchPreview(
        onSuccess: (SavedCollectionsPreviewResponse) -> Unit,
        onFailure: (message: String?) -> Unit
    ) {
        val request = ApiRequest(endpoint = ENDPOINT)
        trackRequest(
            request,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, message: String?) {
                    // A missing response counts as code 0, so the failure callback gets null. A
                    // response with code 12 passes the server message on, while a code of 5 passes
                    // null.
                    val isApiErrorResponse = (response?.code ?: 0) >= 10
                    val successMessage = if (isApiErrorResponse) message else null
                    postToMainThread { onFailure(successMessage) }
                }

                override fun onResponse(response: ApiResponse) {
                    // The payload is parsed first, and only the parsed result is posted to
                    // onSuccess.
                    val previewResponse = ApiResponseParser.parseSavedCollectionsPreview(response.data)
                    postToMainThread { onSuccess(previewResponse) }
                }
            }
        )
    }

    @Parcelize
    data class SavedCollectionsPreviewResponse(val savedCollectionsRowSpec: SavedCollectionsRowSpec) : Parcelable {
        /**
         * Log output labels this object GetSavedCollectionsPreviewServiceResponse instead of the
         * class name.
         */
        override fun toString(): String {
            return "GetSavedCollectionsPreviewServiceResponse(savedCollectionsRowSpec=$savedCollectionsRowSpec)"
        }
    }

    @Parcelize
    data class SavedCollectionsRowSpec(
        val titleSpec: WishTextViewSpec,
        val collections: List<WishProduct>
    ) : Parcelable

    private companion object {
        const val ENDPOINT = "user/saved-collections/get-collections-preview"
    }
}
