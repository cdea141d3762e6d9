/*
 * Drives a countdown shown in a TextView toward a target time taken from a timer spec. start
 * stores a text callback that prefixes the spec's preText, cancels any earlier countdown, and
 * posts a fresh CountdownRunnable to the view. Each run formats the time left as a day count, as
 * hh:mm:ss while less than a day remains, or as null once the time has passed. The completion
 * callback fires only after the runnable has ticked at least once, so a timer that has already
 * expired when started stays silent.
 */
package com.dorrenia.wish.ui.timer

import android.widget.TextView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishTimerTextViewSpec
import java.util.Date

class TimerTextBinder(val timerTextView: TextView) {
    private var destTime: Date? = null
    private var countdownRunnable: CountdownRunnable? = null
    var onTextChanged: ((String?) -> Unit)? = null
        private set
    var onCountDownComplete: (() -> Unit)? = null
        private set
    /**
     * Set once a per-second tick has been scheduled and cleared by each start; gates the
     * completion callback.
     */
    var ticking = false

    fun start(wishTimerTextViewSpec: WishTimerTextViewSpec, onCountDownComplete: () -> Unit) {
        destTime = wishTimerTextViewSpec.destTime
        // A null text clears the view instead of showing preText alone.
        onTextChanged = { text ->
            val bindText: String? = if (text != null) {
                wishTimerTextViewSpec.preText + text
            } else {
                null
            }
            timerTextView.text = bindText
        }
        this.onCountDownComplete = onCountDownComplete
        // Cancels the earlier runnable's pending post so that two loops do not update the same
        // view.
        countdownRunnable?.let { timerTextView.removeCallbacks(it) }
        ticking = false
        val runnable = CountdownRunnable(wishTimerTextViewSpec.destTime)
        countdownRunnable = runnable
        timerTextView.post(runnable)
    }

    inner class CountdownRunnable(private val expiryDate: Date) : Runnable {

        override fun run() {
            val nowMillis: Long = System.currentTimeMillis()
            // Number of seconds until the expiry date
            val secondDiff: Long = (expiryDate.time - nowMillis) / 1000

            // If at least 1 day's worth of seconds.
            val output: String? = when {
                // This branch schedules no further run, so the day count stays until start is
                // called again.
                secondDiff >= SECONDS_PER_DAY -> {
                    // Show number of days
                    val diffDays = (secondDiff / SECONDS_PER_DAY).toInt()
                    // 200,000 s divided by 86,400 gives 2, shown through the plural resource.
                    timerTextView.resources.getQuantityString(R.plurals.number_of_days_left, diffDays, diffDays)
                }
                secondDiff > 0 -> {
                    ticking = true
                    // Reposts itself each second while under a day remains, which keeps the clock
                    // moving.
                    timerTextView.postDelayed(this, 1000)
                    // Hours stay under 24 here; 3,725 s gives 1 hour, 2 minutes and 5 seconds,
                    // shown as 01:02:05.
                    val hours = secondDiff / SECONDS_PER_HOUR
                    val partialDay = secondDiff % SECONDS_PER_HOUR
                    val mins = partialDay / SECONDS_PER_MINUTE
                    val partialHour = partialDay % SECONDS_PER_MINUTE
                    val secs = partialHour
                    String.format("%02d:%02d:%02d", hours, mins, secs)
                }
                else -> {
                    // Fires on the first expired run after ticking; ticking is not cleared
                    // afterwards.
                    if (ticking) {
                        onCountDownComplete?.invoke()
                    }
                    null
                }
            }
            onTextChanged?.invoke(output)
        }
    }

    companion object {
        private const val SECONDS_PER_DAY = 86400L
        private const val SECONDS_PER_HOUR = 3600L
        private const val SECONDS_PER_MINUTE = 60L
    }
}
