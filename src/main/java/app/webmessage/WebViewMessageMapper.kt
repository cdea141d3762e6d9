package app.webmessage

import action.ActionMessage
import action.ActionMessageSource

/**
 * The source role is null whenever wrapper is unset, which is always the case after
 * deserialization since wrapper is transient.
 */
fun WebViewMessage.toEvent() =
    ActionMessage(
        name = action,
        id = messageId,
        target = receiver,
        sender = sender,
        params = params,
        source = ActionMessageSource(wrapper?.role)
    )
