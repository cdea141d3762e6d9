/*
 * Picks the wait before the next countdown update from the remaining time, so multi-day countdowns
 * update rarely and shorter ones update every second.
 */
package countdown

import android.text.format.DateUtils
import app.device.TimeParts

interface PeriodicCountdownListener : CountdownListener {

    override fun getUpdatePeriod(timeParts: TimeParts.TimePart): Long {
        if (timeParts.days > 0) {
            return when {
                // A partial day remains, so it waits out the part below a day: 2 days 3 hours 10
                // minutes gives 3 h 10 min in millis.
                timeParts.hours > 0 || timeParts.minutes > 0 || timeParts.seconds > 0 -> {
                    timeParts.hours * DateUtils.HOUR_IN_MILLIS +
                        timeParts.minutes * DateUtils.MINUTE_IN_MILLIS +
                        timeParts.seconds * DateUtils.SECOND_IN_MILLIS
                }
                // Exactly one whole day is left, so updates fall back to once per second.
                timeParts.days == 1L -> {
                    super.getUpdatePeriod(timeParts)
                }
                else -> {
                    // Two or more whole days are left, so it waits one full day.
                    DateUtils.DAY_IN_MILLIS
                }
            }
        }

        return super.getUpdatePeriod(timeParts)
    }

    companion object
}
