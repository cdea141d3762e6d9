package app.payload

import payload.Payload

/**
 * Payload carrying a URL.
 *
 * @property url The URL.
 */
internal data class URLPayload(
    val url: String
) : Payload {

    override val type: String = "url"

    override fun toMap(): Map<String, String> {
        // The URL is passed through as given, without validation or encoding.
        return mapOf(
            "url" to url
        )
    }
}
