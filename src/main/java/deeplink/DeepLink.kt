package deeplink

import android.net.Uri

/** A link into the app (scheme://host/path?query), as the server, a push or a popup hands it in. */
class DeepLink(val url: String) {
    val uri: Uri get() = Uri.parse(url)

    override fun toString(): String = url
}
