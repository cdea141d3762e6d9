package app.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import app.logging.errorFrom

/**
 * Returns `true` if the current process owns multiple tasks.
 */
internal fun Activity.hasMultipleTasks() : Boolean {
    // Any failure is logged and treated as a single task, so callers see false.
    try {
        val activityManager: ActivityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = activityManager.getAppTasks()
        return tasks.size > 1
    } catch (t: Throwable) {
        // A throwable with a null message is swallowed without being logged.
        t.message?.let{ errorFrom(this, it) }
    }
    return false
}

internal fun Activity.moveTaskToFront(taskId: Int?) {
    // A null id is a no-op.
    if (taskId == null) return
    try {
        val activityManager =
            this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
                ?: return
        // Matches on taskInfo.id; if no app task has this id, nothing is moved.
        @Suppress("TooGenericExceptionCaught")
        val task = activityManager.getAppTasks().firstOrNull { it.taskInfo.id == taskId }
        task?.moveToFront()
    } catch (t: Throwable) {
        t.message?.let{ errorFrom(this, it) }
    }
}

/**
 * Returns `true` if this activity was started by another activity that expects a result.
 */
internal fun Activity.hasCallingActivity(): Boolean {
    return callingActivity != null
}
