/*
 * Declares a Retrofit call that posts logged feed tile identifiers as a form-encoded body to a URL
 * the caller supplies.
 */
package app.api.feed

import com.dorrenia.wish.api_models.core.feed.FeedTileLogApiData
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface FeedTileLogApi {
    /**
     * Each list entry becomes its own logged_items[] form field, and the absolute URL in absUrl
     * replaces the client's base URL for this call.
     */
    @FormUrlEncoded
    @POST
    suspend fun logFeedTiles(
        @Url absUrl: String,
        @Field("logged_items[]") loggedItems: List<String>
    ): ApiResponse<FeedTileLogApiData, IgnoreErrorResponse>
}
