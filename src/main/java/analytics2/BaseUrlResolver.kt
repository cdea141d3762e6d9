/*
 * Chooses the analytics base URL string from the integration type, the environment, the region and
 * the configuration's analytics endpoints, falling back to built-in defaults. resolveUrl picks the
 * environment, and each environment helper passes its own default to resolveUrlFromConfig, which
 * searches the configured endpoints. Any exception yields an empty string, which AnalyticsLogger
 * cannot parse and replaces with getDefaultUrl.
 */
package analytics2

import app.component.Integration
import app.config.model.UrlNames
import app.controller.WebViewDelegate
import app.endpoint.toUrl
import app.host.ModuleProvider
import app.logging.errorFrom
import app.util.WeakReferenceDelegate
import com.selviren.mobile.sdk.api.KlarnaEnvironment
import com.selviren.mobile.sdk.api.KlarnaRegion
import com.selviren.mobile.sdk.api.KlarnaResourceEndpoint
import config.model.Endpoint
import config.model.findEndpoint
import config.model.findUrlsByName
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

internal class BaseUrlResolver(dependencyContainer: ModuleProvider?) {
    private val dependencyContainer: ModuleProvider? by WeakReferenceDelegate(dependencyContainer)

    fun resolveUrl(): String {
        return try {
            val configUrls = getEndpointList()
            val type = dependencyContainer?.integrationController?.integration
            // Internal integrations follow the configured environment; all others use staging only
            // when isDebugAllowed returns true for the view context, and production otherwise.
            if (type == Integration.Internal) {
                val environment = dependencyContainer?.integrationController?.environment
                    ?: KlarnaEnvironment.getDefault()
                resolveUrlForEnvironment(environment, configUrls)
            } else {
                val context = dependencyContainer?.viewManager?.context
                if (WebViewDelegate.isDebugAllowed(context)) {
                    stagingUrl(configUrls)
                } else {
                    productionUrl(configUrls)
                }
            }
        } catch (ex: Throwable) {
            errorFrom(
                this@BaseUrlResolver,
                "Failed to get base url, exception: ${ex.message}"
            )
            ""
        }
    }

    internal fun resolveUrlForEnvironment(
        environment: KlarnaEnvironment,
        configUrls: ArrayList<Endpoint>?
    ): String {
        // Any environment other than staging or playground, production included, maps to
        // production.
        return when (environment) {
            KlarnaEnvironment.STAGING -> stagingUrl(configUrls)
            KlarnaEnvironment.PLAYGROUND -> playgroundUrl(configUrls)
            else -> productionUrl(configUrls)
        }
    }

    private fun resolveUrlFromConfig(
        environment: KlarnaEnvironment,
        configUrls: ArrayList<Endpoint>?,
        default: String
    ): String {
        // A null endpoint list skips the lookup, and a null from findEndpoint or from its endpoint
        // also ends in the default. Example: playground with no configured analytics URLs returns
        // the playground default string.
        val endPointUrl = configUrls?.let { endpointList ->
            val resourceEndpoint = (dependencyContainer?.integrationController?.resourceEndpoint
                ?: KlarnaResourceEndpoint.getDefault())
            // The resource endpoint and region fall back to their defaults when the integration
            // controller supplies none.
            val alternative = resourceEndpoint.getAlternative()
            // Shadows the parameter with its configuration identifier, which is what gets passed
            // to findEndpoint.
            val environment = environment.configIdentifier
            val region = dependencyContainer?.integrationController?.region
                ?: KlarnaRegion.getDefault()
            val geography = region.configIdentifier

            findEndpoint(
                endpointList,
                alternative,
                environment,
                geography
            )?.endpoint
                ?.toUrl()
                ?.toString()
        }

        return endPointUrl ?: default
    }

    internal fun playgroundUrl(configUrls: ArrayList<Endpoint>?): String =
        resolveUrlFromConfig(
            KlarnaEnvironment.PLAYGROUND,
            configUrls,
            default = "https://eu.playground.events.example/v1/in-app/inappsdk-android-v2.11.1"
        )

    internal fun productionUrl(configUrls: ArrayList<Endpoint>?): String =
        resolveUrlFromConfig(
            KlarnaEnvironment.PRODUCTION,
            configUrls,
            default = "https://eu.events.example/v1/in-app/inappsdk-android-v2.11.1"
        )

    /**
     * Ignores the configuration and the integration settings entirely; it is nullable only because
     * the string is parsed.
     */
    fun getDefaultUrl() = "https://eu.events.example/v1/in-app/inappsdk-android-v2.11.1".toHttpUrlOrNull()?.newBuilder()?.build()

    private fun stagingUrl(configUrls: ArrayList<Endpoint>?) =
        resolveUrlFromConfig(
            KlarnaEnvironment.STAGING,
            configUrls,
            default = "https://event-router-eu.staging.events.example/v1/in-app/inappsdk-android-v2.11.1"
        )

    private fun getEndpointList(): ArrayList<Endpoint>? {
        // Returns null when the configuration, its analytics section or the ANALYTICS url group is
        // missing.
        return dependencyContainer?.messageBridge?.config?.configuration?.analytics?.let {
            it.findUrlsByName(UrlNames.Key.ANALYTICS)?.urls
        }
    }
}
