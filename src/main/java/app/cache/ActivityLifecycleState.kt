/*
 * Names the activity lifecycle callbacks an event can report, including saving instance state.
 */
package app.cache

enum class ActivityLifecycleState {

    ON_CREATED,
    ON_STARTED,
    ON_RESUMED,
    ON_PAUSED,
    ON_STOPPED,
    ON_SAVE_INSTANCE_STATE,
    ON_DESTROYED
}
