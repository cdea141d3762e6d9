package app.events

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only non-empty strings; empty values are dropped without reaching downstream.
 */
class NonEmptyStringFilter(private val downstream: FlowCollector<String>) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        if (value.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
