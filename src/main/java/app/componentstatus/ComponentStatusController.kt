package app.componentstatus

import action.ActionHandler
import analytics2.AnalyticsEvent
import app.feature.Feature
import app.host.ModuleProvider
import logging.bridge.LogEventMapper
import payload.ComponentStatusPayload

/**
 * Feature that reports component status values as analytics events.
 */
class ComponentStatusController(
    val dependencyContainer: ModuleProvider?,
) : Feature {

    /**
     * Handler and messenger share one event bridge; with a null container both get null.
     */
    override fun create(): ActionHandler {
        val handler = ComponentStatusRequestHandler(this, dependencyContainer?.eventBridge)
        return ComponentStatusActionMessenger(handler, dependencyContainer?.eventBridge)
    }

    /**
     * Always returns success, even when there is no bridge and the event is dropped.
     */
    fun sendComponentStatus(params: Map<String, String>): Result<Unit> {
        dependencyContainer?.eventBridge?.send(
            LogEventMapper.from(AnalyticsEvent.COMPONENT_STATUS).withPayload(ComponentStatusPayload(params)),
        )
        return Result.success(Unit)
    }
}
