/*
 * Converts a web view message into an action message.
 */
package app.webmessage

import action.ActionMessage
import action.ActionMessageSource

internal fun WebViewMessage.toEvent() =
    ActionMessage(
        action = action,
        messageId = messageId,
        receiver = receiver,
        sender = sender,
        params = params.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(),
        source = ActionMessageSource(wrapper?.owner)
    )
