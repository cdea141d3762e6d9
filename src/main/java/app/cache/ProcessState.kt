package app.cache

/**
 * Process-level state for the whole app.
 *
 * Whether the app is currently in the foreground (visible to the user)
 * or background (not visible).
 */
enum class ProcessState { ON_FOREGROUND, ON_BACKGROUND }
