package feature

import action.ActionHandler

/**
 * A native feature that answers the web side's action messages through its handler.
 */
internal interface ActionHandlerProvider {
    val actionHandler: ActionHandler
}
