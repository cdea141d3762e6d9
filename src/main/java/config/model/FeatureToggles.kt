package config.model

import kotlinx.serialization.Serializable

/**
 * The config's feature switches; every section may be absent.
 */
@Serializable
internal data class FeatureToggles(
    val analyticsConfig: AnalyticsConfig? = null,
    val authenticationBrowser: AuthenticationBrowserConfig? = null,
) {
    @Serializable
    internal data class AnalyticsConfig(
        val analyticsLevel: ConfigLogLevel? = null,
    )

    /** The URL patterns that the authentication browser may open. */
    @Serializable
    internal data class AuthenticationBrowserConfig(
        val allowedUrls: List<String>? = null,
    )
}
