package app.analytics2

/**
 * Every field is nullable with a default, so any subset may be given.
 */
class ClientConfig(
    val apiKey: String? = null,
    val instance: l4.a_2? = null,
    val configuration: l4.b_2? = null
)
