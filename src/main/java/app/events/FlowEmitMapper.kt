package app.events

import app.cache.ActivityLifecycleEvent
import app.cache.AppVisibilityState
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that maps [AppVisibilityState] events to [ActivityLifecycleEvent] and
 * forwards them to another collector (the `downstream`) for further processing or emission.
 *
 * This acts as an intermediary in a Flow chain, transforming the data type.
 *
 * @param downstream The [FlowCollector] that will receive the transformed [ActivityLifecycleEvent].
 * @property downstream The collector to which the mapped values are emitted.
 */
internal class FlowEmitMapper(
    private val downstream: FlowCollector<ActivityLifecycleEvent>
) : FlowCollector<AppVisibilityState> {

    /**
     * Every state is forwarded as its activityEvent, with nothing dropped. If the downstream
     * suspends, this emit suspends too.
     */
    override suspend fun emit(value: AppVisibilityState) {
        downstream.emit(value.activityEvent)
    }
}
