/*
 * Declares four suspending Retrofit form POSTs that upvote, downvote, or take back an upvote or
 * downvote on a rating. Each sends only rating_id and types success as EmptyResponse. The
 * interface keeps no vote state, so which call matches the current vote is left to the caller.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RatingVoteApi {
    @POST("rating/downvote")
    @FormUrlEncoded
    suspend fun downvote(
        @Field("rating_id") ratingId: String,
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>

    @POST("rating/remove-upvote")
    @FormUrlEncoded
    suspend fun removeUpvote(
        @Field("rating_id") ratingId: String,
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>

    @POST("rating/upvote")
    @FormUrlEncoded
    suspend fun upvote(
        @Field("rating_id") ratingId: String,
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>

    @POST("rating/remove-downvote")
    @FormUrlEncoded
    suspend fun removeDownvote(
        @Field("rating_id") ratingId: String,
    ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
