/*
 * Treats the foreground requirement as met once the process tracker reports the foreground state,
 * suspending until then; the options map is not read.
 */
package app.jobs

import app.cache.AppForegroundTracker
import app.cache.ProcessState
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ForegroundDependency(private val foregroundMonitor: AppForegroundTracker = AppForegroundTracker) : Dependency {
  override val key: String = ForegroundDependency.key

  override suspend fun isSatisfied(options: Map<String, Any?>): Boolean {
    // Only the foreground field is watched, and repeated equal values are dropped before first
    // inspects them.
    val stateFlow = foregroundMonitor.state
        .map { it.foreground }
        .distinctUntilChanged()

    // Suspends until the process reports the foreground state
    stateFlow.first {
      it == ProcessState.ON_FOREGROUND
    }

    // Only true is ever returned; if the flow ends without a foreground value, first throws
    // instead.
    return true
  }

  companion object {
    const val key: String = "foreground_state_dependency"
  }
}
