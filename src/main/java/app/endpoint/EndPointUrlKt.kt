/*
 * Turns an EndPointUrl into a java.net.URL, or into null after logging through wtfFrom when URL
 * construction throws; toUrlString returns the same result as a string.
 */
package app.endpoint

import app.controller.ErrorFormatter
import app.logging.wtfFrom
import java.net.URL

fun EndPointUrl.toUrl() = runCatching {
    // A slash is added only for a non-empty path that lacks one: "v1" becomes "/v1", while "/v1"
    // and a null path are left as they are.
    val sep = if (path.isNullOrEmpty() || path!!.startsWith("/")) {
        ""
    } else {
        "/"
    }
    URL(scheme, host, "$sep${path.orEmpty()}")
}.onFailure {
    wtfFrom(this, ErrorFormatter.format(it, StringBuilder("Failed to create url from endpoint object, exception: ")))
}.getOrNull()

fun EndPointUrl.toUrlString() = toUrl()?.toString()
