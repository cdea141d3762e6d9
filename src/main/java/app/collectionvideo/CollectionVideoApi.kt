/*
 * Declares a Retrofit service whose single form-encoded POST reports that a collection video was
 * viewed, sending its id as the video_id field.
 */
package app.collectionvideo

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CollectionVideoApi {
    @FormUrlEncoded
    @POST("mobile/collection-video-viewed")
    suspend fun sendVideoViewed(
        @Field("video_id") videoId: String,
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
