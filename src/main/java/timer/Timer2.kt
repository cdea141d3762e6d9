/*
 * Defines timing strategies: measure runs a plain task through the suspending measureTask, and
 * createTimer picks an implementation from the enabled flag.
 */
package timer

import config.Config
import kotlinx.coroutines.runBlocking
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

sealed class Timer2 {

    abstract suspend fun <T> measureTask(taskName: String?, task: suspend () -> T): T

    /**
     * runBlocking blocks the calling thread until measureTask finishes, then returns the task's
     * value. tag is passed on as the task name.
     */
    fun <T> measure(tag: String? = null, task: () -> T) =
        runBlocking { measureTask(tag) { task() } }


    companion object {

        /**
         * enabled defaults to Config.isTimingEnabled(), which is evaluated on each call. When
         * enabled is false, BottomSheetWrapper is returned and tag, name and updateInterval go
         * unused.
         */
        fun createTimer(
            tag: String,
            name: String,
            updateInterval: Duration = 2.hours,
            enabled: Boolean = Config.isTimingEnabled()
        ): Timer2 =
            if (enabled)
                PromoOffersTitleItem(tag, name, updateInterval)
            else
                BottomSheetWrapper
    }
}
