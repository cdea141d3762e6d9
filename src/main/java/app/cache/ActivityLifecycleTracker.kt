/*
 * Forwards every Activity lifecycle callback to AppForegroundTracker.updateState as an
 * ActivityLifecycleEvent tagged with the matching ActivityLifecycleState. Each event holds the
 * activity through a WeakReference, so a stored event does not by itself keep a finished activity
 * from being collected. Only the resumed callback also reports a process state (ON_FOREGROUND).
 * The move to background comes from MemoryTrimListener instead.
 */
package app.cache

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        AppForegroundTracker.updateState(
            activityState = ActivityLifecycleEvent(
                state = ActivityLifecycleState.ON_CREATED,
                activity = WeakReference(activity),
                savedInstanceState = savedInstanceState?.let(::Bundle)
            )
        )
    }

    override fun onActivityStarted(activity: Activity) {
        AppForegroundTracker.updateState(
            activityState = ActivityLifecycleEvent(
                state = ActivityLifecycleState.ON_STARTED,
                activity = WeakReference(activity)
            )
        )
    }

    override fun onActivityResumed(activity: Activity) {
        // Resuming any activity marks the whole process foreground, so the tracker sees
        // ON_FOREGROUND once per resume, not once per app launch.
        AppForegroundTracker.updateState(
            processState = ProcessState.ON_FOREGROUND,
            activityState = ActivityLifecycleEvent(
                state = ActivityLifecycleState.ON_RESUMED,
                activity = WeakReference(activity)
            )
        )
    }

    override fun onActivityPaused(activity: Activity) {
        AppForegroundTracker.updateState(
            activityState = ActivityLifecycleEvent(
                state = ActivityLifecycleState.ON_PAUSED,
                activity = WeakReference(activity)
            )
        )
    }

    override fun onActivityStopped(activity: Activity) {
        AppForegroundTracker.updateState(
            activityState = ActivityLifecycleEvent(
                state = ActivityLifecycleState.ON_STOPPED,
                activity = WeakReference(activity)
            )
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // The copy keeps later puts into outState from showing up in the stored event.
        val saveState = Bundle(outState)
        AppForegroundTracker.updateState(
            activityState = ActivityLifecycleEvent(
                state = ActivityLifecycleState.ON_SAVE_INSTANCE_STATE,
                activity = WeakReference(activity),
                savedInstanceState = saveState
            )
        )
    }

    override fun onActivityDestroyed(activity: Activity) {
        AppForegroundTracker.updateState(
            activityState = ActivityLifecycleEvent(
                state = ActivityLifecycleState.ON_DESTROYED,
                activity = WeakReference(activity)
            )
        )
    }
}
