/*
 * Declares a Retrofit suspend call that posts one link as a form-encoded field to the
 * external-click logging endpoint, typed with EmptyResponse and IgnoreErrorResponse.
 */
package app.api2

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.EmptyResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ExternalClickApi {
        @FormUrlEncoded
        @POST("log-external-click")
        suspend fun logExternalClick(
            @Field("link") link: String,
        ): ApiResponse<EmptyResponse, IgnoreErrorResponse>
}
