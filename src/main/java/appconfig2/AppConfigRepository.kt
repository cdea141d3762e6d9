/*
 * Fetches the app configuration from AppConfigApi as a flow of DataState values, and keeps the
 * last successful response as JSON in LoginPreferences. Collecting the flow first emits the cached
 * copy as LOADING, then calls the API. A successful response with data is emitted as SUCCESS and
 * then written back to the cache, so the next collection starts from it.
 */
package appconfig2

import app.device.LoginPreferences
import app.startup.LogFacade
import appconfig.AppConfigApi
import com.dorrenia.wish.api_models.common.AppConfigResponse
import com.dorrenia.wish.api_models.infra.DataState
import com.dorrenia.wish.api_models.infra.IgnoreErrorResponse
import crashreporting.CrashReporter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

class AppConfigRepository(
    private val apiClient: AppConfigApi,
) {

    /**
     * The flow is cold: the cache read and network call happen on each collection, not when this
     * function is called. Failed or empty responses are only reported, so the collector then sees
     * the LOADING state alone.
     */
    suspend fun getAppConfig(): Flow<DataState<AppConfigResponse, IgnoreErrorResponse>> = flow {
        // Emit loading state with cached data if available
        emit(DataState.LOADING(readCachedAppConfig()))

        val result = apiClient.fetchAppConfig()
        LogFacade.info("load AppConfig")

        if (result.isError) {
            CrashReporter.recordException(Exception("Failed to fetch AppConfig"))
        } else {
            val appConfigResponse = result.data
            if (appConfigResponse == null) {
                CrashReporter.recordException(
                    Exception(
                        "App config load failed with code ${result.code} and message: ${result.msg}"
                    )
                )
            } else {
                // emit suspends until the collector has handled this value, so the cache is
                // written only after that. If collection is cancelled here, the write is skipped.
                emit(DataState.SUCCESS(result.code, result.msg, appConfigResponse))

                // Cache the successful response
                writeCachedAppConfig(appConfigResponse)
            }
        }
    }

    // Cache management
    private fun readCachedAppConfig(): AppConfigResponse? {
        val cachedJson = LoginPreferences.getString(KEY_APP_CONFIG_RESPONSE)
        return if (cachedJson != null) {
            try {
                // A cached string that no longer decodes is reported and treated as having no
                // cache.
                Json.decodeFromString(AppConfigResponse.serializer(), cachedJson)
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                null
            }
        } else null
    }

    private fun writeCachedAppConfig(appConfigResponse: AppConfigResponse) {
        val cachedJson = Json.encodeToString(
            AppConfigResponse.serializer(),
            appConfigResponse
        )
        LoginPreferences.putString(KEY_APP_CONFIG_RESPONSE, cachedJson)
    }

    companion object {
        private const val KEY_APP_CONFIG_RESPONSE = "appConfigResponse"
    }
}
