/*
 * Holds a source string with scrollToTop and animated flags, compared by value.
 */
package klarna.webview.requests

data class MoveWebViewRequest(
    val source: String,
    val scrollToTop: Boolean,
    val animated: Boolean
)
