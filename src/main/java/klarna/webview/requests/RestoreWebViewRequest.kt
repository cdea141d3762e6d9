/*
 * Wraps one source string; equality and hashing come from the data class.
 */
package klarna.webview.requests

data class RestoreWebViewRequest(
    val source: String
)
