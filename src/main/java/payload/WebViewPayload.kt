package payload

import android.webkit.WebView

/**
 * The web view an event is about, by its identity, and the owner or role it has.
 */
data class WebViewPayload(
    private val webViewId: String?,
    private val webViewType: String?
) : Payload {

    override val type: String = "webView"

    override fun toMap(): Map<String, String?> = mutableMapOf(
        "id" to webViewId,
        "type" to webViewType
    )

    companion object factory {
        fun create(webView: WebView?, webViewType: String?) =
            WebViewPayload(webView?.let { System.identityHashCode(it).toString() }, webViewType)
    }
}
