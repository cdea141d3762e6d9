/*
 * Defines two launch options as enum constants with no attached values.
 */
package app.launch

enum class LaunchFlag {
    ACTIVITY_NEW_TASK,
    ACTIVITY_CLEAR_TOP
}
