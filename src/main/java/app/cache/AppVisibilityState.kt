/*
 * Pairs a ProcessState value with an activity lifecycle event as one immutable value.
 */
package app.cache

data class AppVisibilityState(val foreground: ProcessState, val activityEvent: ActivityLifecycleEvent)
