package app.webmessage

/**
 * An end of the message bridge that the queue controller delivers messages to, by its name.
 */
internal interface MessageBridge {
    val isReady: Boolean

    fun getName(): String

    fun handleMessage(message: WebViewMessage): Boolean

    /** A bridge stays valid unless it says otherwise; the controller drops invalid ones. */
    fun isInvalid(): Boolean = false
}
