/*
 * Retrofit endpoint that POSTs to get-app-config; it suspends, so it must be called from a
 * coroutine.
 */
package appconfig

import com.dorrenia.wish.api_models.common.AppConfigResponse
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import retrofit2.http.POST

interface AppConfigApi {
    @POST("get-app-config")
    suspend fun fetchAppConfig(): ApiResponse<AppConfigResponse, IgnoreErrorResponse>
}
