/*
 * Defines countdown callbacks with empty default bodies and a default update period of one second,
 * whatever time remains.
 */
package countdown

import android.text.format.DateUtils
import app.device.TimeParts

interface CountdownListener {
    fun onCount(millis: Long) {
        // Implementation optional.
    }

    fun onCountdownComplete() {
        // Implementation optional.
    }

    /**
     * Ignores timeParts, which PeriodicCountdownListener reads when it overrides this.
     */
    fun getUpdatePeriod(timeParts: TimeParts.TimePart): Long {
        return DateUtils.SECOND_IN_MILLIS
    }
}
