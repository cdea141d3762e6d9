/*
 * Fetches on-site messaging placement content over HTTP and reports the outcome through callbacks
 * the caller passes in; on success it also sends an impression ping and analytics events.
 * fetchPlacementConfig drives the flow: buildRequest asks buildOsmUrl for a URL, and
 * getEndpointUrl supplies it by trying an override resolved from config first and a hard-coded
 * default for the environment second. The client id's length picks between two endpoint variants
 * and decides whether the id goes as a query parameter or as an Authorization header. When no
 * endpoint resolves, as in the demo environment, fixed placeholder content is returned and no
 * request is made. Environment, region, endpoint and theme are read live from the weakly held
 * dependency container on each access.
 */
package klarna.content.mapping

import analytics2.AnalyticsEvent
import app.endpoint.toUrlString
import app.integration.Component
import app.host.DispatcherProvider
import app.logging.fatalFrom
import app.logging.logFrom
import app.util.JsonHelper
import app.util.WeakReferenceDelegate
import app.util.toLowerCaseEnglish
import app.utils.base64EncodeUrlSafe
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.api.osm.KlarnaOSMError
import constants.ConfigConstants.ConfigVariant
import osm.state.OsmState
import state.OsmStateDefaults
import payload.OsmEventParams
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import logging.bridge.LogEventMapper
import networkerror.NetworkErrorResponse
import placement.PlacementContent
import placement.PlacementContentAction
import placement.PlacementContentImage
import placement.PlacementContentText
import placement.model.PlacementConfigResponseDto
import origin.EnvironmentOrigins
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

internal class OsmConfigManager(
    dependencyContainer: Component
) {
    /**
     * Held weakly, so this reads null once the container is collected; every use goes through a
     * safe call, so analytics, session ids and config lookups then quietly drop out.
     */
    private val dependencyContainer: Component? by WeakReferenceDelegate(dependencyContainer)

    /**
     * Query parameter names appended by buildOsmUrl.
     */
    private val clientIdKey = "client_id"
    private val placementKeyKey = "placement_key"
    private val channelKey = "channel"
    private val localeKey = "locale"
    private val appReturnUrlKey = "app_return_url"
    private val purchaseAmountKey = "purchase_amount"
    /**
     * Token in the default endpoint templates that getDefaultEndpoint replaces with the lowercased
     * region.
     */
    private val regionPlaceholder = "{REGION}"
    private val httpClient: OkHttpClient by lazy {
        dependencyContainer.networkManager.httpClient
    }
    /**
     * Re-read from the integration controller on each access rather than cached, so the next
     * request sees any change made there; null when the container or controller is gone.
     */
    private val environment: KlarnaEnvironment?
        get() = dependencyContainer?.integrationController?.environment
    private val region: KlarnaRegion?
        get() = dependencyContainer?.integrationController?.region
    private val resourceEndpoint: KlarnaResourceEndpoint?
        get() = dependencyContainer?.integrationController?.resourceEndpoint
    private val theme: KlarnaTheme?
        get() = dependencyContainer?.integrationController?.theme

    /**
     * Sends a GET to the impression URL on the default dispatcher and returns nothing to the
     * caller. A null URL does nothing. Neither a non-2xx response nor a thrown exception escapes:
     * a malformed URL rejected by the request builder, for example, is only reported via
     * fatalFrom.
     */
    suspend fun sendImpression(impressionUrl: String?) {
        withContext(DispatcherProvider.defaultDispatcher) {
            var errorMessage: String? = null
            try {
                if (impressionUrl != null) {
                    val impressionRequest = Request.Builder()
                        .get()
                        .url(impressionUrl)
                        .build()
                    // use closes the response, since the body is never read.
                    httpClient.newCall(impressionRequest).execute().use {
                        if (it.isSuccessful.not()) {
                            errorMessage = "Failed to send impression to OSM endpoint: " +
                                "$impressionUrl. Response Code: ${it.code}"
                        }
                    }
                }
            } catch (throwable: Throwable) {
                errorMessage = "Failed to send impression to OSM endpoint: " +
                    "$impressionUrl. Error: ${throwable.message}"
            }
            errorMessage?.let { fatalFrom(it) }
        }
    }

    /**
     * In the normal paths exactly one callback fires: success with parsed content (possibly null)
     * or placeholder content, or failure with one of three error codes. The callbacks run inside
     * the try, so an exception thrown by successCallback is caught and also reported through
     * failCallback.
     */
    suspend fun fetchPlacementConfig(
        params: OsmState,
        successCallback: (PlacementContent?) -> Unit,
        failCallback: (KlarnaOSMError) -> Unit
    ) {
        try {
            // A null request means no endpoint resolved (the demo environment, or an environment
            // with neither override nor default). This counts as success with placeholder content,
            // not as an error.
            val request = buildRequest(params) ?: return successCallback(
                createPlaceholderConfig()
            )
            val networkResponse = httpClient.newCall(request).execute()
            // The body can be read only once, so it is captured as a string here and reused by
            // both branches.
            val responseBodyString = networkResponse.body?.string()

            // In effect any status other than exactly 200; a 204 or any other 2xx goes to the
            // error branch too.
            if (!networkResponse.isSuccessful || networkResponse.code != 200) {
                if (!responseBodyString.isNullOrEmpty()) {
                    // A body that is not a valid error object leaves this null, and control then
                    // falls past the if-else to the generic failure at the end of the method.
                    val networkErrorResponse: NetworkErrorResponse? = try {
                        JsonHelper.lenientJson.decodeFromString<NetworkErrorResponse>(responseBodyString)
                    } catch (throwable: Throwable) {
                        JsonHelper.logFrom(
                            "Failed to deserialize object from string: ${throwable.message}"
                        )
                        null
                    }
                    networkErrorResponse?.also {
                        failCallback(
                            KlarnaOSMError(
                                "KlarnaOSMErrorPlacementError",
                                it.errorMessage ?: "Unknown error",
                                false,
                                dependencyContainer?.integrationController?.sessionId
                            )
                        )
                        return
                    }
                } else {
                    // Empty or missing error body: the HTTP reason phrase becomes the message.
                    failCallback(
                        KlarnaOSMError(
                            "KlarnaOSMErrorNoContent",
                            networkResponse.message,
                            false,
                            dependencyContainer?.integrationController?.sessionId
                        )
                    )
                    return
                }
            } else {
                // A 200 with no body or a body that fails to parse yields null, which still counts
                // as success and reaches successCallback as null content.
                val placementConfigResponseDto: PlacementConfigResponseDto? =
                    if (responseBodyString != null) {
                        try {
                            JsonHelper.lenientJson.decodeFromString<PlacementConfigResponseDto>(
                                responseBodyString
                            )
                        } catch (throwable: Throwable) {
                            JsonHelper.logFrom(
                                "Failed to deserialize object from string: ${throwable.message}"
                            )
                            null
                        }
                    } else {
                        null
                    }
                successCallback(
                    placementConfigResponseDto?.let {
                        it.toContent()
                    }
                )
                // Analytics records the final request URL, including the query parameters built by
                // buildOsmUrl.
                dependencyContainer?.let { dependency ->
                    dependency.analyticsManager?.prepare(
                        LogEventMapper.toLogEntry(
                            AnalyticsEvent.OSM_FETCH_PLACEMENT_SUCCESS
                        ).addPayload(
                            payload = OsmEventParams(
                                clientId = params.clientId,
                                placementKey = params.placementKey,
                                locale = params.locale,
                                purchaseAmount = params.purchaseAmount,
                                environment = environment,
                                region = region,
                                theme = theme,
                                null,
                                endpointUrl = networkResponse.request.url.toString()
                            )
                        )
                    )
                }
                // Awaited after the callback. sendImpression swallows its own failures, so they
                // never turn this success into a failure.
                sendImpression(placementConfigResponseDto?.impressionUrl)
                return
            }
        } catch (throwable: Throwable) {
            // Covers network errors and the IllegalArgumentException thrown by buildOsmUrl when
            // the endpoint cannot be parsed.
            failCallback(
                KlarnaOSMError(
                    "KlarnaOSMErrorNetworkError",
                    throwable.message ?: "Unknown error",
                    false,
                    dependencyContainer?.integrationController?.sessionId
                )
            )
            return
        }
        // Error response body that could not be parsed
        failCallback(
            KlarnaOSMError(
                "KlarnaOSMErrorNetworkError",
                "Unknown error",
                false,
                dependencyContainer?.integrationController?.sessionId
            )
        )
    }

    /**
     * Tries the config override first. Only when that yields nothing is a failure event logged and
     * the hard-coded default used, which can itself be null.
     */
    fun getEndpointUrl(params: OsmState): String? {
        return getEndpointOverride(params) ?: run {
            dependencyContainer?.analyticsManager?.prepare(
                LogEventMapper.newLogEntry(
                    name = "osmFailedToFetchEndpointConfig",
                    description = "Failed to fetch OSM endpoint from config file using " +
                        "environment: ${environment ?: KlarnaEnvironment.getDefault()}, " +
                        "region: ${(region ?: KlarnaRegion.getDefault()).configIdentifier}"
                )
            )
            getDefaultEndpoint(params)
        }
    }

    /**
     * Fixed content shown when no endpoint is available; no network call is made.
     */
    fun createPlaceholderConfig(): PlacementContent {
        return PlacementContent(
            textMain = PlacementContentText("This is a placeholder for Demo environment with"),
            textLegal = PlacementContentText("Legal text placeholder."),
            actionLearnMore = PlacementContentAction(
                label = "Learn more placeholder.",
                url = "https://docs.selviren.com"
            ),
            actionPrequalify = PlacementContentAction(
                label = "Prequalify placeholder.",
                url = "https://www.selviren.com"
            ),
            klarnaBadge = PlacementContentImage(
                alternativeText = "Klarna",
                url = "https://eu-assets.klarnaservices.com/images/badges/klarna.svg"
            ),
            klarnaLogo = PlacementContentImage(
                alternativeText = "Klarna",
                url = "https://eu-assets.klarnaservices.com/images/logo_black.svg"
            )
        )
    }

    /**
     * Strips hyphens and checks that the rest is at most 32 characters; a null id counts as valid.
     * For example, a 36-character id with four hyphens becomes 32 and passes, while a 40-character
     * id without hyphens fails. A passing id selects the primary variant, the v3 default path and
     * the client_id query parameter; a failing one selects the secondary variant, v4 and
     * header-based auth.
     */
    private fun isValidClientId(clientId: String?): Boolean {
        return clientId?.replace("-", "")?.let { it.length <= 32 } ?: true
    }

    private fun buildOsmUrl(params: OsmState): HttpUrl? {
        // Null here passes back through buildRequest and ends as placeholder content.
        val endpointUrl = getEndpointUrl(params) ?: return null
        // The return inside apply leaves buildOsmUrl with the built URL; control reaches the throw
        // below only when the endpoint string cannot be parsed.
        endpointUrl.toHttpUrlOrNull()?.newBuilder()?.apply {
            // Ids that fail the length check are not put in the URL; buildRequest sends them in an
            // Authorization header instead.
            if (isValidClientId(params.clientId)) {
                addQueryParameter(clientIdKey, params.clientId)
            }
            addQueryParameter(placementKeyKey, params.placementKey)
            addQueryParameter(channelKey, "mobile")
            addQueryParameter(localeKey, params.locale)
            // Left out entirely when no amount is set.
            params.purchaseAmount?.let {
                addQueryParameter(purchaseAmountKey, it.toString())
            }
            // The return URL is base64 URL-safe encoded so it travels as a single query value.
            addQueryParameter(appReturnUrlKey, params.returnUrl.base64EncodeUrlSafe())
            return build()
        }
        throw IllegalArgumentException("Failed to parse OSM url")
    }

    private fun buildRequest(params: OsmState): Request? {
        val url = buildOsmUrl(params) ?: return null
        return Request.Builder()
            .get()
            .url(url)
            .apply {
                // Falls back to the state defaults' environment to look up the Origin value.
                val environment = environment
                    ?: OsmStateDefaults.defaultEnvironment
                val originAndReferrer = EnvironmentOrigins.originFor(
                    environment = environment
                )
                // Headers are added only for ids that fail the length check, and only when an
                // origin is known for the environment; otherwise the request carries no auth
                // header at all.
                if (!isValidClientId(params.clientId) && originAndReferrer != null) {
                    addHeader("Authorization", "basic ${params.clientId}")
                    addHeader("Origin", originAndReferrer.origin)
                }
            }
            .build()
    }

    /**
     * The demo environment never uses an override. getDefaultEndpoint also returns null for it, so
     * the result is placeholder content.
     */
    private fun getEndpointOverride(params: OsmState): String? {
        if (environment == KlarnaEnvironment.DEMO) return null
        val configVariant = if (isValidClientId(params.clientId)) {
            ConfigVariant.Primary
        } else {
            ConfigVariant.Secondary
        }

        // A missing environment or region falls back to its default's config identifier. A null
        // result from the bridge or its endpoint yields null, and only a found override is logged
        // as a success event.
        return dependencyContainer?.messageBridge?.resolveNamedVariant(
            named = configVariant,
            alternative = resourceEndpoint?.getAlternative(),
            environment = (environment ?: KlarnaEnvironment.getDefault()).configIdentifier,
            region = (region ?: KlarnaRegion.getDefault()).configIdentifier
        )?.endpoint?.toUrlString()?.also { endpointOverride ->
            dependencyContainer?.analyticsManager?.prepare(
                LogEventMapper.toLogEntry(
                    AnalyticsEvent.OSM_ENDPOINT_OVERRIDE_SUCCESS
                ).addPayload(
                    payload = OsmEventParams(
                        clientId = params.clientId,
                        placementKey = params.placementKey,
                        locale = params.locale,
                        purchaseAmount = params.purchaseAmount,
                        environment = environment,
                        region = region,
                        theme = theme,
                        null,
                        endpointUrl = endpointOverride
                    )
                )
            )
        }
    }

    /**
     * Only production and playground have defaults; any other environment, or none, returns null.
     * For example, in production with a passing id and a region that prints as EU, the result is
     * the v3 production URL with osm-eu as its host prefix.
     */
    private fun getDefaultEndpoint(params: OsmState): String? {
        val isVersion3 = isValidClientId(params.clientId)
        return when (environment) {
            KlarnaEnvironment.PRODUCTION -> if (isVersion3) {
                "https://osm-{REGION}.klarnaservices.com/v3/messaging"
            } else {
                "https://osm-{REGION}.klarnaservices.com/v4/messaging"
            }

            KlarnaEnvironment.PLAYGROUND -> if (isVersion3) {
                "https://osm-{REGION}.playground.klarnaservices.com/v3/messaging"
            } else {
                "https://osm-{REGION}.playground.klarnaservices.com/v4/messaging"
            }

            else -> null
        }?.replace(
            regionPlaceholder,
            (region ?: KlarnaRegion.getDefault()).toString().toLowerCaseEnglish()
        )
    }

    companion object
}
