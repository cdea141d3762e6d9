package app.device

import android.content.Context
import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Splits the time left until a date into days, hours, minutes and seconds, and parses and formats
 * the dates and durations that the server sends.
 */
object TimeParts {
    enum class Unit {
        SECOND
    }

    /**
     * The largest unit a countdown shows; the parts below it hold the remainder.
     */
    enum class Granularity(val value: Int) {
        SECOND(0),
        MINUTE(1),
        HOUR(2),
        DAY(3)
    }

    class TimePart {
        var days: Long = 0
        var hours: Long = 0
        var minutes: Long = 0
        var seconds: Long = 0

        fun isZero(): Boolean = days == 0L && hours == 0L && minutes == 0L && seconds == 0L
    }

    /**
     * The time from [now] until [target], split down from [granularity]; a past target gives zero.
     * [reuse], when given, is filled in and returned.
     */
    @JvmStatic
    fun calculate(target: Date, now: Date, reuse: TimePart?, granularity: Granularity): TimePart {
        val part = reuse ?: TimePart()
        var left = maxOf(0L, (target.time - now.time) / 1000)
        part.days = 0
        part.hours = 0
        part.minutes = 0
        if (granularity.value >= Granularity.DAY.value) {
            part.days = left / 86400
            left %= 86400
        }
        if (granularity.value >= Granularity.HOUR.value) {
            part.hours = left / 3600
            left %= 3600
        }
        if (granularity.value >= Granularity.MINUTE.value) {
            part.minutes = left / 60
            left %= 60
        }
        part.seconds = left
        return part
    }

    @JvmStatic
    fun timeUntil(target: Date): TimePart = calculate(target, Date(), null, Granularity.DAY)

    private val isoPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss"
    )

    /**
     * An ISO 8601 date; without an offset it is read as UTC. Null when nothing matches.
     */
    @JvmStatic
    fun parseIsoDate(text: String): Date? {
        for (pattern in isoPatterns) {
            val format = SimpleDateFormat(pattern, Locale.US)
            format.timeZone = TimeZone.getTimeZone("UTC")
            try {
                return format.parse(text.replace("Z", "+00:00")) ?: continue
            } catch (_: ParseException) {
            }
        }
        return null
    }

    /**
     * A server date: ISO 8601, or "yyyy-MM-dd HH:mm:ss" in UTC.
     */
    @JvmStatic
    fun parseDate(text: String): Date? {
        parseIsoDate(text)?.let { return it }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return try {
            format.parse(text)
        } catch (_: ParseException) {
            null
        }
    }

    /**
     * "m:ss", or "h:mm:ss" from one hour on; 90000 gives "1:30".
     */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        val total = maxOf(0L, millis / 1000)
        val hours = total / 3600
        val minutes = total % 3600 / 60
        val seconds = total % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    /**
     * How long ago [date] was, such as "5 minutes ago"; empty for no date.
     */
    @JvmStatic
    fun formatTimestamp(context: Context, date: Date?): String {
        if (date == null) return ""
        return DateUtils.getRelativeTimeSpanString(
            date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
        ).toString()
    }

    @JvmStatic
    fun formatTime(context: Context, date: Date?): String = formatTimestamp(context, date)
}

/** The time left until this date, split into days, hours, minutes and seconds. */
fun Date.asTimeParts(): TimeParts.TimePart = TimeParts.timeUntil(this)
