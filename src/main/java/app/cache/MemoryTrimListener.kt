/*
 * Reports the process as background to AppForegroundTracker only when the trim level is
 * TRIM_MEMORY_UI_HIDDEN; every other level and callback is ignored.
 */
package app.cache

import android.content.ComponentCallbacks2
import android.content.res.Configuration

class MemoryTrimListener : ComponentCallbacks2 {
    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            AppForegroundTracker.updateState(processState = ProcessState.ON_BACKGROUND)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {}
}
