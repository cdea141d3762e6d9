/*
 * Groups optional environment, disabled flag and client config; each defaults to null.
 */
package app.analytics2

class ClientSettings(
    val environment: AnalyticsHolder.Environment? = null,
    val disabled: Boolean? = null,
    val clientConfig: ClientConfig? = null
)
