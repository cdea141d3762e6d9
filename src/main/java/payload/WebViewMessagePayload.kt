package payload

import app.webmessage.WebViewMessage

/**
 * The bridge message an event is about: its action, ends and id.
 */
data class WebViewMessagePayload(
    private val action: String?,
    private val sender: String?,
    private val receiver: String?,
    private val messageId: String?
) : Payload {

    override val type: String = "webViewMessage"

    override fun toMap(): Map<String, String?> = mutableMapOf(
        "action" to action,
        "sender" to sender,
        "receiver" to receiver,
        "messageId" to messageId
    )

    companion object factory {
        fun create(message: WebViewMessage?) =
            WebViewMessagePayload(message?.action, message?.sender, message?.receiver, message?.messageId)
    }
}
