/*
 * Builds a new request handler and messenger each time actionHandler is read, both tied to this
 * controller and to the container's event bridge. Status params passed in are sent as a
 * COMPONENT_STATUS analytics event.
 */
package app.componentstatus

import action.ActionHandler
import analytics2.AnalyticsEvent
import feature.ActionHandlerProvider
import app.host.ModuleProvider
import logging.bridge.LogEventMapper
import payload.ComponentStatusPayload

/**
 * Feature that reports component status values as analytics events.
 */
internal class ComponentStatusController(
    val dependencyContainer: ModuleProvider?,
) : ActionHandlerProvider {

    override val actionHandler: ActionHandler get() {
        val handler = ComponentStatusRequestHandler(this, dependencyContainer?.eventBridge)
        return ComponentStatusActionMessenger(handler, dependencyContainer?.eventBridge)
    }

    /**
     * Always returns success, even when the container or its event bridge is null and nothing is
     * sent.
     */
    fun sendComponentStatus(params: Map<String, String>): Result<Unit> {
        dependencyContainer?.eventBridge?.send(
            LogEventMapper.toLogEntry(AnalyticsEvent.COMPONENT_STATUS).withPayload(ComponentStatusPayload(params)),
        )
        return Result.success(Unit)
    }
}
