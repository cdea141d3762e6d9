package app.launch

/**
 * Where a browser launch stands: ready, waiting for the app to come to the foreground, or started.
 */
enum class LaunchState {
    PREPARED,
    WAITING_FOR_FOREGROUND,
    LAUNCHED
}
