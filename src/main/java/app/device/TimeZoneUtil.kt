package app.device

import java.util.TimeZone

/** The device's current time zone, as the server logs it. */
object TimeZoneUtil {
    /** The zone's id, such as "America/Los_Angeles". */
    @JvmStatic
    fun getTimeZoneId(): String = TimeZone.getDefault().id

    /** The zone's current offset from UTC in hours, daylight saving included, such as "-7" or "5.5". */
    @JvmStatic
    fun getUtcOffsetHours(): String {
        val hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3_600_000.0
        return if (hours % 1.0 == 0.0) hours.toInt().toString() else hours.toString()
    }
}
