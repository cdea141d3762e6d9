/*
 * Runs each SDK network call on the injected IO dispatcher through a RoktApi taken from the
 * Provider at call time. Config and layout fetches go through retry, while every other call is
 * made once. Layout responses are checked and unwrapped here, and the post methods return Unit.
 */
package network.api

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.diagnostic.DiagnosticRequest
import network.event.EventRequest
import network.model.NetworkExperienceResponse
import network.request.InitResponse
import network.request.LayoutRequest
import network.request.RoktApi
import network.timing.TimingsRequest
import javax.inject.Provider
import okhttp3.ResponseBody
import retrofit2.Response

internal class RoktNetworkDataSourceImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val roktApi: Provider<RoktApi>
) : SdkApiService {
    override suspend fun fetchConfig(): InitResponse = withContext(ioDispatcher) {
        retry {
            roktApi.get().getConfig()
        }
    }

    override suspend fun fetchCustomFont(fontUrl: String): ResponseBody = withContext(ioDispatcher) {
        roktApi.get().getCustomFont(fontUrl)
    }

    /**
     * The raw Response is returned, so checking whether the icons request succeeded is left to the
     * caller.
     */
    override suspend fun fetchRoktIcons(iconsUrl: String): Response<Void> = withContext(ioDispatcher) {
        roktApi.get().getRoktIcons(iconsUrl)
    }

    override suspend fun sendDiagnostics(
        request: DiagnosticRequest,
        token: String
    ): Unit = withContext(ioDispatcher) {
        roktApi.get().postDiagnostics(token, request)
    }

    override suspend fun fetchLayout(
        request: LayoutRequest,
        token: String
    ): NetworkExperienceResponse {
        // Only the call and its retry run on ioDispatcher; the body and header checks below run in
        // the caller's context.
        val response = withContext(ioDispatcher) {
            retry {
                roktApi.get().getExperience(token, request)
            }
        }
        val body = response.body()
        // A 2xx response with a null body fails just like an error status, and both throw
        // IllegalStateException carrying the HTTP status message.
        if (response.isSuccessful && body != null) {
            // The header value may be null if the response lacks it, and it is passed on
            // unchanged.
            body.setExperienceTypeHeader(response.headers()["rokt-experience-type"])
            return body
        } else {
            throw IllegalStateException(response.message())
        }
    }

    override suspend fun sendEvents(
        events: List<EventRequest>,
        token: String
    ): Unit = withContext(ioDispatcher) {
        roktApi.get().postEvents(token, events)
    }

    override suspend fun sendTimings(
        request: TimingsRequest,
        token: String,
        sessionId: String,
        pageId: String
    ): Unit = withContext(ioDispatcher) {
        roktApi.get().postTimings(token, sessionId, pageId, request)
    }

    companion object
}
