/*
 * Fetches pages of the showroom video feed and remembers whether the feed has ended. Each
 * fetchShowroom call sends the offset, session, size limits, one item selector, a collection ID
 * and the watched products. On success it parses a MediaViewerSpec, stores its end flag and posts
 * the spec. hasMoreVideos reads that flag, so it is true before any fetch, reflects only the
 * latest successful page, and does not change on errors.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.MediaViewerSpec
import com.dorrenia.wish.api_models.common.ApiResponse
import app.device.LoginPreferences

class ShowroomMediaViewerService : SingleRequestManager() {
    /** Set once a page comes back marked as the end of the feed. */
    private var feedEnded = false

    fun hasMoreVideos(): Boolean = !feedEnded

    fun fetchShowroom(
        successCallback: ApiServiceBase.ParsedSuccessCallback<MediaViewerSpec>,
        failureCallback: ApiServiceBase.FailureCallback,
        nextOffset: Int,
        sessionId: String,
        productCategory: String,
        productIds: List<String?>,
        videoIds: List<String?>,
        shareUrl: String?,
        maxSupportedWidth: Int?,
        maxSupportedHeight: Int?,
        isLikedVideos: Boolean,
        collectionId: String?,
        productIdsWatched: List<String?>,
        videoCollectionIds: List<String?>
    ) {
        val request = ApiRequest("mobile/showroom")
        request.addParam("offset", nextOffset)
        request.addParam("session_id", sessionId)
        request.addParam("product_category", productCategory)
        request.addParam("max_supported_width", maxSupportedWidth)
        request.addParam("max_supported_height", maxSupportedHeight)
        // The app session ID is read from LoginPreferences under "VideosAppSessionId" on every
        // call, not cached.
        request.addParam(
            "app_session_id",
            LoginPreferences.getStoredValue("VideosAppSessionId")
        )
        request.addBoolean("is_liked_video", isLikedVideos)
        // Only one selector is sent, in the priority shareUrl, then videoIds, then productIds,
        // then videoCollectionIds. For example, if both shareUrl and videoIds are given, only
        // share_url goes out. If all are null or empty, no selector is added.
        if (shareUrl != null) {
            request.addParam("share_url", shareUrl)
        } else if (videoIds.isNotEmpty()) {
            request.addList("video_ids[]", videoIds)
        } else if (productIds.isNotEmpty()) {
            request.addList("product_ids[]", productIds)
        } else if (videoCollectionIds.isNotEmpty()) {
            request.addList("video_collection_ids[]", videoCollectionIds)
        }
        request.addParam("collection_id", collectionId)
        // Watched product IDs are sent whichever selector was chosen above.
        request.addList("watched_product_ids[]", productIdsWatched)
        trackRequest(request, object : ApiServiceBase.ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                postToMainThread { failureCallback!!.onFailure(errorMessage) }
            }

            override fun onResponse(response: ApiResponse) {
                val data = response.data
                val mediaViewerSpec = ApiResponseParser.parseMediaViewerSpec(data)
                // The flag is set on the callback's thread before posting, so hasMoreVideos
                // already reflects this page when successCallback runs.
                feedEnded = mediaViewerSpec.feedEnded
                postToMainThread { successCallback!!.onSuccess(mediaViewerSpec) }
            }
        })
    }
}
