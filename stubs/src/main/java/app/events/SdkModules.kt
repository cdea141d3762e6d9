/*
 * Stand-ins for the modules of the fraud-signal SDK that app/events holds in part (the SDK's core is
 * not in the tree, and the registry does not serve the SDK). With no remote configuration their
 * filters start empty: every signal is allowed and none is flagged, and no opt-in field is enabled.
 */
package app.events

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The module that reports the device's environment. */
class DeviceEnvironment {
    val featureFlags: StateFlow<EventTypeFilter> = MutableStateFlow(EventTypeFilter(null))
    val fieldFilter: StateFlow<FieldFilter> = MutableStateFlow(FieldFilter(emptyList()))
}

/** The module of the running session: its configuration and its event filter. */
class AppActiveModule {
    val config: StateFlow<Any> = MutableStateFlow(EventTypeFilter(null))
    val eventFilter: StateFlow<EventTypeFilter> = MutableStateFlow(EventTypeFilter(null))
    val moduleConfig: StateFlow<FieldFilter> = MutableStateFlow(FieldFilter(emptyList()))
}

/** The opt-in fields that the configuration enables. */
class FieldFilter(val enabledFields: List<String>) {
    fun isEnabled(name: String): Boolean = name in enabledFields
}
