/*
 * Retrofit interface with a single suspend, form-encoded POST to mobile/grouped-preferences that
 * sends load_source and returns an ApiResponse wrapping a JSONObject, with IgnoreErrorResponse as
 * its error type.
 */
package app.preferences

import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import org.json.JSONObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GroupedPreferencesService {
    @POST("mobile/grouped-preferences")
    @FormUrlEncoded
    suspend fun getGroupedPreferences(
        @Field("load_source") loadSource: String
    ): ApiResponse<JSONObject, IgnoreErrorResponse>
}
