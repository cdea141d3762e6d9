package performance

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/**
 * The app's performance traces (start times of the flows it measures, by trace). A trace that is
 * cleared is dropped without being reported, for example when the user logs out mid-flow.
 */
object PerformanceLogger {
    enum class Trace {
        AUTH_FLOW_V1,
        START_COLD_LAUNCH,
    }

    private val startTimes = ConcurrentHashMap<Trace, Long>()

    /** Starts the cold-launch trace; the application calls it as it starts. */
    @JvmStatic
    fun start() {
        startTimes[Trace.START_COLD_LAUNCH] = SystemClock.elapsedRealtime()
    }

    @JvmStatic
    fun clearTrace(trace: Trace) {
        startTimes.remove(trace)
    }
}
