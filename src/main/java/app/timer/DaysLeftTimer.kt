/*
 * Shows whole days remaining after the prefix, counting a partial day as a full one, using the
 * locale-formatted daysLeftText for display and the fixed measureText for measuring. When no day
 * is left, the parent CountdownTimer renders instead.
 */
package app.timer

import android.content.Context
import android.text.SpannableStringBuilder
import app.device.TimeParts
import app.device.TimeParts.Granularity
import app.timer.TimerContract.TimerTickSpec
import com.dorrenia.wish.ui.activities.common.getLocale
import countdown.CountdownListener
import java.util.Date
import java.util.Locale

open class DaysLeftTimer(
    context: Context,
    targetDate: Date,
    prefixText: CharSequence = "",
    private val measureText: CharSequence = "",
    private val daysLeftText: String = "",
    timerWatcher: CountdownListener = object : CountdownListener {},
) : CountdownTimer(
    context,
    targetDate,
    prefixText,
    Granularity.DAY,
    timerWatcher
) {
    private val locale: Locale = getLocale(context)

    override fun updateSpannables(timerTickSpec: TimerTickSpec) {
        if (timeLeft.days <= 0) {
            super.updateSpannables(timerTickSpec)
            return
        }

        val displayText: SpannableStringBuilder = SpannableStringBuilder(this.prefixText)
        val measureTextBuilder: SpannableStringBuilder = SpannableStringBuilder(this.prefixText)
        // This is the same object as timeLeft, so the edits below change the timer's own state
        // until the next refresh.
        val tempTimeLeft: TimeParts.TimePart = timeLeft

        if (tempTimeLeft.hours <= 0
            && tempTimeLeft.minutes <= 0
            && tempTimeLeft.seconds <= 0
        ) {
            // Exactly one day left is rewritten as 0 days and 24 hours. The parent then finds no
            // days at DAY granularity, switches to HOUR and shows 24:00:00.
            if (tempTimeLeft.days == 1L) {
                tempTimeLeft.apply {
                    days = 0
                    hours = 24
                    minutes = 0
                    seconds = 0
                }
                super.updateSpannables(timerTickSpec)
                return
            } else {
                val displayTimeRemainingText: String = String.format(
                    locale,
                    this.daysLeftText,
                    tempTimeLeft.days,
                )

                displayText.append(displayTimeRemainingText)
                measureTextBuilder.append(measureText)
            }
        } else {
            // A partial day counts as a full one: 2 days and 3 h format daysLeftText with 3.
            val displayTimeRemainingText: String = String.format(
                locale,
                this.daysLeftText,
                tempTimeLeft.days + 1,
            )

            displayText.append(displayTimeRemainingText)
            measureTextBuilder.append(measureText)
        }

        timerTickSpec.displayText = displayText.toString()
        timerTickSpec.measureText = measureTextBuilder.toString()
    }
}
