/*
 * A single source string; the data class gives value equality, hashing and copy.
 */
package klarna.webview.requests

data class ReplaceWebViewRequest(
    val source: String
)
