/*
 * Maps an ActionMessage onto a WebViewMessage, copying every field except source, which is
 * dropped.
 */
package action

import app.webmessage.WebViewMessage

internal fun ActionMessage.toWebViewMessage(): WebViewMessage =
    WebViewMessage(
        action = action,
        sender = sender,
        receiver = receiver,
        messageId = messageId,
        params = params
    )
