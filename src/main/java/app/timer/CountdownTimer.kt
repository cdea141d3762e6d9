/*
 * Counts down to a target date and renders the time left as display text and measure text in a
 * TimerTickSpec. The constructor picks a granularity from the time left, refresh recomputes
 * timeLeft from the clock, and updateSpannables formats the current timeLeft, so refresh must run
 * before updateSpannables for the text to be current. An optional CountdownListener sets the tick
 * period and receives tick and completion callbacks; create builds an instance from a
 * WishTimerTextViewSpec.
 */
package app.timer

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import app.device.LocaleFlags
import app.device.TimeParts
import app.device.TimeParts.Granularity
import app.fonts.SpannableFormatter
import app.timer.TimerContract.TimerTickSpec
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import countdown.CountdownListener
import java.util.Date

open class CountdownTimer @JvmOverloads constructor(
    private val context: Context,
    override val targetDate: Date,
    protected val prefixText: CharSequence? = "",
    timerGranularityArg: Granularity? = null,
    private var timerWatcher: CountdownListener? = null,
    private val suffixDaysTextRes: Int = R.plurals.time_unit_abbr_days,
    private val expiredText: String? = null,
    private val preTextLessThan24H: CharSequence? = "",
    private val preTextMoreThan24H: CharSequence? = "",
    private val suffixHoursTextRes: Int = R.plurals.wish_time_hours,
    private val isThinBanner: Boolean = false,
) : TimerContract {
    /**
     * Subclasses can read the value and change its parts, but only this class can replace it.
     */
    protected var timeLeft: TimeParts.TimePart
        private set
    private var lastTickTime: Date? = null
    private var granularity: Granularity
    private val separator = ", "

    /**
     * timeLeft is first computed at DAY granularity only to pick a granularity when none is given:
     * 2 days left gives DAY, 0 days and 5 hours gives HOUR, and 40 minutes gives MINUTE. Anything
     * finer than MINUTE is raised to MINUTE, then timeLeft is recomputed at the final granularity.
     */
    init {
        var granularityArg = timerGranularityArg
        this.timeLeft = TimeParts.calculate(targetDate, Date(), null, Granularity.DAY)
        if (granularityArg == null) {
            if (timeLeft.days > 0) {
                granularityArg = Granularity.DAY
            } else if (timeLeft.hours > 0) {
                granularityArg = Granularity.HOUR
            } else {
                granularityArg = Granularity.MINUTE
            }
        }
        this.granularity = granularityArg
        if (granularity.value < Granularity.MINUTE.value) {
            granularity = Granularity.MINUTE
        }
        this.timeLeft = TimeParts.calculate(targetDate, Date(), timeLeft, granularity)
    }

    override val isFinished: Boolean
        get() = timeLeft.isZero()

    override fun refresh() {
        this.timeLeft = TimeParts.calculate(targetDate, Date(), timeLeft, granularity)
    }

    /**
     * Falls back to one second when there is no listener or it returns null.
     */
    override val updatePeriod: Long
        get() = timerWatcher?.getUpdatePeriod(this.timeLeft) ?: 1000L

    override fun onStart() {
        lastTickTime = Date()
    }

    override fun onTick() {
        // Reports the milliseconds remaining, which go negative once the target date has passed.
        timerWatcher?.onCount(targetDate.time - Date().time)
    }

    override fun updateSpannables(timerTickSpec: TimerTickSpec) {
        val displayText: SpannableStringBuilder = SpannableStringBuilder("")
        val measureTextBuilder: SpannableStringBuilder = SpannableStringBuilder("")

        // Once days reach zero, a DAY timer switches to HOUR for good, so later ticks use the
        // clock format.
        if (granularity == Granularity.DAY && timeLeft.days == 0L) {
            granularity = Granularity.HOUR
        }

        if (timeLeft.isZero()) {
            if (expiredText == null) {
                displayText.append(context.getString(R.string.abbr_ended))
                measureTextBuilder.append(context.getString(R.string.abbr_ended))
            } else {
                displayText.clear()
                displayText.append(expiredText)
                measureTextBuilder.clear()
                measureTextBuilder.append(expiredText)
            }
        } else if (granularity.value >= Granularity.DAY.value) {
            val s: String = prependPreText(this.preTextMoreThan24H, buildTimeText())
            displayText.append(s)
            measureTextBuilder.append(SpannableString(s))
        } else if (granularity.value == Granularity.HOUR.value) {
            val text: String =
                String.format("%02d:%02d:%02d", timeLeft.hours, timeLeft.minutes, timeLeft.seconds)
            val content: String = prependPreText(this.preTextLessThan24H, text)
            displayText.append(content)
            measureTextBuilder.append(SpannableString(content))
        } else {
            // Hours fold into the minutes field, so 1 h 5 min 3 s renders as 65:03.
            val text: String = String.format(
                "%02d:%02d",
                timeLeft.minutes + (timeLeft.hours * 60),
                timeLeft.seconds
            )
            displayText.append(prependPreText(this.preTextLessThan24H, text))

            // Zero-filled placeholder used only to size the measure text
            val textToMeasure: String = if (LocaleFlags.isArabicLocale) {
                // Arabic locales get three digits per field in the placeholder instead of two.
                String.format("%03d:%03d", 0, 0)
            } else {
                String.format("%02d:%02d", 0, 0)
            }

            measureTextBuilder.append(
                SpannableString(
                    prependPreText(
                        this.preTextLessThan24H,
                        textToMeasure
                    )
                )
            )
        }
        timerTickSpec.displayText = displayText.toString()
        timerTickSpec.measureText = measureTextBuilder.toString()
    }

    override fun release() {
        // Notifies completion, then drops the listener, so later ticks, periods and releases fall
        // back to the defaults or do nothing.
        timerWatcher?.onCountdownComplete()
        this.timerWatcher = null
    }

    private fun buildTimeText(): String {
        // Without the thin banner only the day count is shown. In thin mode, any days left are
        // joined by the separator to an hour count, and with no days left the text is empty.
        return if (!isThinBanner) {
            formatDaysText()
        } else {
            if (timeLeft.days > 0) {
                val hours: Long = timeLeft.hours
                val minutes: Long = timeLeft.minutes

                // Hours 0 to 22 with some minutes go through formatMinutesText, which rounds the
                // hour count up, so 2 days 3 h 20 min renders the days plus 4 hours. Hour 23, or a
                // whole hour, uses the plain hour count, so the hour shown stays at 23 or below.
                if (hours in 0..22 && minutes in 1..<60) {
                    formatDaysText() + separator + formatMinutesText()
                } else {
                    formatDaysText() + separator + formatHoursText()
                }
            } else {
                ""
            }
        }
    }

    private fun formatDaysText(): String {
        val quantity = timeLeft.days.toInt()
        return context.resources.getQuantityString(suffixDaysTextRes, quantity, quantity)
    }

    private fun formatHoursText(): String {
        val quantity = timeLeft.hours.toInt()
        return context.resources.getQuantityString(suffixHoursTextRes, quantity, quantity)
    }

    private fun formatMinutesText(): String {
        val quantity = timeLeft.hours.toInt() + 1
        return context.resources.getQuantityString(suffixHoursTextRes, quantity, quantity)
    }

    private fun prependPreText(preText: CharSequence?, time: String): String {
        // A null or empty pre-text leaves the time string unchanged.
        if (preText != null && preText.length != 0) {
            return SpannableFormatter.prepend(preText, time).toString()
        } else {
            return time
        }
    }

    companion object {
        /**
         * Passes a null granularity so the constructor picks one, and a null pre-text becomes an
         * empty prefix.
         */
        fun create(
            context: Context,
            spec: WishTimerTextViewSpec,
            timerWatcher: CountdownListener? = null,
        ): TimerContract {
            val destTime: Date = spec.destTime
            val preText: CharSequence? = spec.preText
            val prefixText = preText ?: ""
            val expiredText: String? = spec.expiredTextSpec?.text

            return CountdownTimer(
                context,
                destTime,
                prefixText,
                null,
                timerWatcher,
                expiredText = expiredText,
                preTextLessThan24H = spec.preTextLessThan24h,
                preTextMoreThan24H = spec.preTextMoreThan24h
            )
        }
    }
}
