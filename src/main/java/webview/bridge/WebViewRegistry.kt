package webview.bridge

import java.lang.ref.WeakReference
import webview.bridge2.ProtocolMessage

/**
 * Wrappers are held weakly, so entries can read null after collection. Adding never removes old
 * entries or deduplicates them.
 */
internal class WebViewRegistry(
    val primaryOwnedWebView: MutableList<WeakReference<ProtocolMessage>> = mutableListOf(),
    val primaryUnownedWebViews: MutableList<WeakReference<ProtocolMessage>> = mutableListOf(),
    var primaryWebView: WeakReference<ProtocolMessage>? = null
) {
    fun addOwnedWebView(wrapper: ProtocolMessage) {
        primaryOwnedWebView.add(WeakReference(wrapper))
    }

    fun addUnownedWebView(wrapper: ProtocolMessage) {
        primaryUnownedWebViews.add(WeakReference(wrapper))
    }
}
