package app.cache

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Tracks whether the app process is in the foreground or background,
 * together with the last activity lifecycle event.
 */
object AppForegroundTracker {

    /**
     * Internal mutable StateFlow for process + activity lifecycle.
     */
    private val stateFlow = MutableStateFlow(
        AppVisibilityState(
            foreground = ProcessState.ON_BACKGROUND,
            activityEvent = ActivityLifecycleEvent(ActivityLifecycleState.ON_DESTROYED)
        )
    )

    /**
     * Publicly exposed state so other components can read it.
     */
    val state: StateFlow<AppVisibilityState> = stateFlow.asStateFlow()

    /**
     * Update state safely using StateFlow's compare-and-set update loop.
     *
     * This prevents cross-thread updates overwriting each other.
     */
    internal fun updateState(
        processState: ProcessState? = null,
        activityState: ActivityLifecycleEvent? = null
    ) {
        // A null argument keeps the current field. update retries until its compare-and-set
        // succeeds.
        stateFlow.update { current ->
            current.copy(
                foreground = processState ?: current.foreground,
                activityEvent = activityState ?: current.activityEvent
            )
        }
    }

    /**
     * Checks real foreground state using Android ActivityManager.
     *
     * If the process is marked as a "foreground app", we set
     * foreground = ON_FOREGROUND.
     */
    private fun refreshForegroundState() {
        try {
            val info = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills in importance. Only IMPORTANCE_FOREGROUND counts as
            // foreground, and any other level means background.
            ActivityManager.getMyMemoryState(info)

            val inForeground =
                info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND

            updateState(
                processState = if (inForeground)
                    ProcessState.ON_FOREGROUND
                else
                    ProcessState.ON_BACKGROUND
            )
        } catch (t: Throwable) {
            // The state stays unchanged if it cannot be determined.
        }
    }

    /**
     * Refreshes the foreground state and registers the component and activity
     * lifecycle callbacks on the application.
     *
     * Returns false if the context has no Application.
     */
    @JvmStatic
    fun register(context: Context): Boolean {
        // Nothing is refreshed or registered when there is no Application.
        val app = context.applicationContext as? Application ?: return false

        refreshForegroundState()
        // Removing first makes repeated register calls leave one registration, not several.
        app.reregisterComponentCallbacks(foregroundCallbacks)
        app.reregisterActivityLifecycleCallbacks(activityCallbacks)

        return true
    }

    /** Registers the callbacks after removing any earlier registration, so they are added only once. */
    private fun Application.reregisterActivityLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
        unregisterActivityLifecycleCallbacks(callbacks)
        registerActivityLifecycleCallbacks(callbacks)
    }

    /** Registers the callbacks after removing any earlier registration, so they are added only once. */
    private fun Application.reregisterComponentCallbacks(callbacks: ComponentCallbacks2) {
        unregisterComponentCallbacks(callbacks)
        registerComponentCallbacks(callbacks)
    }

    /** Returns the current process state. */
    fun currentProcessState(): ProcessState = stateFlow.value.foreground

    /**
     * These must stay the same instances across calls, or the removal before each registration
     * would not match the earlier one.
     */
    private val foregroundCallbacks = MemoryTrimListener()

    private val activityCallbacks = ActivityLifecycleTracker()
}
