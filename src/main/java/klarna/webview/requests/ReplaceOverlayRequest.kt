/*
 * Carries only a source string; as a data class it is compared by value.
 */
package klarna.webview.requests

data class ReplaceOverlayRequest(
    val source: String
)
