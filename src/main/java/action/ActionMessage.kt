/*
 * Value type for one action: addressing, correlation id, string parameters and origin.
 */
package action

internal data class ActionMessage(
    val action: String,
    val messageId: String,
    val receiver: String,
    val sender: String,
    val params: Map<String, String>,
    val source: ActionMessageSource
)
