package network.api

import network.dto.ConfigResponse
import network.dto.LayoutRequest
import network.diagnostic.DiagnosticRequest
import network.event.EventRequest
import network.timing.TimingsRequest
import okhttp3.ResponseBody
import network.model.NetworkExperienceResponse
import retrofit2.Response

/**
 * Interface declaring all the APIs for remote calls.
 */
internal interface SdkApiService {

    /**
     * Makes a call to fetch config.
     * @return Config HTTP response - [ConfigResponse].
     */
    suspend fun fetchConfig(): ConfigResponse

    /**
     * Makes a call to send events.
     *
     * @param eventRequests The event requests - [EventRequest].
     * @param sessionId The session id.
     */
    suspend fun sendEvents(eventRequests: List<EventRequest>, sessionId: String)

    /**
     * Makes a call to request a layout.
     *
     * @param layoutRequest The layout request data - [LayoutRequest].
     * @param sessionId The session id.
     * @return Network Layout Experience response - [NetworkExperienceResponse].
     */
    suspend fun fetchLayout(layoutRequest: LayoutRequest, sessionId: String): NetworkExperienceResponse

    /**
     * Makes a call to send diagnostics.
     *
     * @param diagnosticRequest The diagnostic request data - [DiagnosticRequest].
     * @param sessionId The session id.
     */
    suspend fun sendDiagnostics(diagnosticRequest: DiagnosticRequest, sessionId: String)

    /**
     * Makes a call to send timings.
     *
     * @param timingsRequest The timings request data - [TimingsRequest].
     * @param sessionId The session id.
     */
    suspend fun sendTimings(
        timingsRequest: TimingsRequest,
        sessionId: String,
        pageId: String,
        pageInstanceGuid: String
    )

    /**
     * Makes a call to fetch a custom font.
     * @param customFontUrl url of the font to fetch.
     * @return Fonts responseBody.
     */
    suspend fun fetchCustomFont(@retrofit2.http.Url customFontUrl: String): ResponseBody

    /**
     * Makes a call to fetch icons.
     * @param roktIconsUrl url of the icons to fetch.
     * @return The HTTP response without a body.
     */
    suspend fun fetchIcons(@retrofit2.http.Url roktIconsUrl: String): Response<Void>
}
