package app.collectionvideo

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import xt.c_2
import xt.e_2
import xt.o_2

/**
 * Reports that the collection video with this id was viewed; the response carries no payload.
 */
interface CollectionVideoApi {
    @e_2
    @o_2("mobile/collection-video-viewed")
    suspend fun sendVideoViewed(
        @c_2("video_id") videoId: String,
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
