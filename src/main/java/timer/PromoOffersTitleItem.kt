package timer

import android.util.Log
import kotlin.time.Duration
import kotlin.time.TimeSource

/**
 * The Timer2 used while timing is enabled. Each task's time is added to a running total per task
 * name, and the totals are logged under tag at most once per updateInterval.
 */
class PromoOffersTitleItem(
    private val tag: String,
    private val name: String,
    private val updateInterval: Duration
) : Timer2() {
    private val totals = mutableMapOf<String?, Duration>()
    private var lastLogged = TimeSource.Monotonic.markNow()

    override suspend fun <T> measureTask(taskName: String?, task: suspend () -> T): T {
        val start = TimeSource.Monotonic.markNow()
        try {
            return task()
        } finally {
            record(taskName, start.elapsedNow())
        }
    }

    @Synchronized
    private fun record(taskName: String?, elapsed: Duration) {
        totals[taskName] = (totals[taskName] ?: Duration.ZERO) + elapsed
        if (lastLogged.elapsedNow() >= updateInterval) {
            Log.d(tag, "$name: $totals")
            lastLogged = TimeSource.Monotonic.markNow()
        }
    }
}
