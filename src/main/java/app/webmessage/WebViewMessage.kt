/*
 * Serializable message passed between the app and a web view, identified by action, sender,
 * receiver and id.
 */
package app.webmessage

import app.util.RandomUtils
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import webview.bridge2.ProtocolMessage

@Serializable
@SerialName("com.selviren.mobile.sdk.core.communication.WebViewMessage")
data class WebViewMessage(
    val action: String,
    val sender: String,
    val receiver: String,
    val messageId: String,
    val params: Map<String, String?>,
) {
    /**
     * Transient, so it is never serialized. As a body property it also stays out of equals and
     * copy.
     */
    @Transient internal var wrapper: ProtocolMessage? = null

    companion object {
        /**
         * Keeps the first seven characters of a random UUID's string form, which all fall within
         * its first hex group.
         */
        fun newMessageId() = RandomUtils.randomUuid().toString().take(7)
    }
}
