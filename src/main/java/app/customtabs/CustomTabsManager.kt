package app.customtabs

import app.launch.LaunchState

/**
 * Owns the launch state of a custom tab opened through the service connection. Every result that
 * shares this manager reads and moves the same state.
 */
internal class CustomTabsManager {

    @Volatile
    private var state: LaunchState = LaunchState.PREPARED

    fun launchState(): LaunchState = state

    fun waitForForeground() {
        state = LaunchState.WAITING_FOR_FOREGROUND
    }

    fun launch() {
        state = LaunchState.LAUNCHED
    }
}
