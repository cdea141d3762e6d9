package payload

import webview.bridge2.ProtocolMessage

/**
 * The web-view wrapper an event is about: its name at the message queue and its owner.
 */
internal data class WebViewWrapperPayload(
    private val name: String?,
    private val owner: String?
) : Payload {

    override val type: String = "webViewWrapper"

    override fun toMap(): Map<String, String?> = mapOf(
        "name" to name,
        "owner" to owner
    )

    companion object factory {
        fun fromWrapper(wrapper: ProtocolMessage?) = WebViewWrapperPayload(wrapper?.getName(), wrapper?.owner?.name)
    }
}
