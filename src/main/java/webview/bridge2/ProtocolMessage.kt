package webview.bridge2

import android.net.Uri
import android.webkit.WebView
import app.util.RandomUtils
import app.webmessage.MessageBridge
import app.webmessage.MessageQueueController
import app.webmessage.WebViewMessage
import kotlinx.serialization.json.Json
import java.lang.ref.WeakReference

/**
 * Wraps a web view of one owner. The page's message receivers are registered under this wrapper
 * with the message queue; messages for them are sent to the page through evaluateJavascript, and
 * messages that the page posts go to the queue from this wrapper. The web view is held weakly.
 */
internal class ProtocolMessage(
    webView: WebView,
    val owner: WebViewOwnership,
    private val messageQueueController: MessageQueueController?
) : MessageBridge {

    private val webViewReference = WeakReference(webView)

    val webView: WebView?
        get() = webViewReference.get()

    /** The page's message bridge version, as it reported it when adding a receiver. */
    var bridgeVersion: String? = null

    private val name = "WebView-${RandomUtils.randomUuid()}"

    private val receivers = mutableSetOf<String>()

    fun version(): String? = bridgeVersion

    fun addReceiver(receiverName: String) {
        if (receivers.add(receiverName)) {
            messageQueueController?.addReceiver(this, receiverName)
        }
    }

    fun removeReceiver(receiverName: String) {
        if (receivers.remove(receiverName)) {
            messageQueueController?.removeReceiver(this, receiverName)
        }
    }

    /** Passes a message that the page posted to the message queue. */
    fun sendMessage(message: WebViewMessage) {
        message.wrapper = this
        messageQueueController?.postMessage(message, this)
    }

    override val isReady: Boolean
        get() = webView != null

    override fun getName(): String = name

    override fun isInvalid(): Boolean = webView == null

    /** Sends a message for one of the page's receivers to the page. */
    override fun handleMessage(message: WebViewMessage): Boolean {
        val webView = webView ?: return false
        val script = "window.__KlarnaNativeHook.postMessage(${Json.encodeToString(WebViewMessage.serializer(), message)}, true);"
        webView.post { webView.evaluateJavascript(script, null) }
        return true
    }

    companion object {
        /** Only http and https pages may be loaded. */
        fun isSafeUri(uri: Uri): Boolean = uri.scheme?.lowercase() in setOf("http", "https")
    }
}
