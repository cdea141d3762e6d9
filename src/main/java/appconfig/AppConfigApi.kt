package appconfig

import com.dorrenia.wish.api_models.common.AppConfigResponse
import com.dorrenia.wish.api_models.infra.ApiResponse
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import network.ApiPath

interface AppConfigApi {
    /**
     * Suspending call to the get-app-config path. Error bodies are typed as IgnoreErrorResponse.
     */
    @ApiPath("get-app-config")
    suspend fun fetchAppConfig(): ApiResponse<AppConfigResponse, IgnoreErrorResponse>
}
