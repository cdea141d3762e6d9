/*
 * Exposes nullable SDK settings, timeout and enabled state; awaitCompletion returns immediately
 * unless overridden.
 */
package app.sdkstate

import timing.DurationUtils

interface SdkStateProvider {
    val settings: DurationUtils?

    val timeout: Double?

    val isEnabled: Boolean?

    suspend fun awaitCompletion() {
        // do nothing
    }
}
