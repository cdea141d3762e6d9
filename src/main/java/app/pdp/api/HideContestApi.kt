/*
 * Declares one suspending Retrofit form POST that sends the cid field to the hide-contest profile
 * endpoint; a null id leaves the field out of the form.
 */
package app.pdp.api

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import com.dorrenia.wish.api_models.pdp.refresh.RemoveFromWishlistResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HideContestApi {
    @POST("user/profile/hide/contest")
    @FormUrlEncoded
    suspend fun hideContest(
        @Field("cid") productId: String?,
    ): ApiResponse<RemoveFromWishlistResponse, IgnoreErrorResponse>
}
