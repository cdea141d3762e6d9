package app.analytics2

/**
 * Every field is nullable with a default, so any subset may be given.
 */
class ClientSettings(
    val environment: AnalyticsClient.Environment? = null,
    val disabled: Boolean? = null,
    val client: ClientConfig? = null
)
