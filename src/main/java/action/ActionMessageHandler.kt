/*
 * Single-method sink for ActionMessages; ActionHandler.respond sends its replies through it.
 */
package action

internal interface ActionMessageHandler {
    fun handle(actionMessage: ActionMessage)
}
