/*
 * Shows a circular progress ring beside a countdown text, and logs impression and click events.
 * setup works out the time left until the spec's destination time and how far through the total
 * span that is. It passes both to the progress view and starts it, then binds the timer text. A
 * tap logs the click and opens the deeplink when one is set.
 */
package com.dorrenia.wish.activity.bralelio.obralor.timer

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CircularTimerBinding
import app.circularprogress.CircularProgressTimerSpec
import countdown.CountdownListener
import app.timer.CountdownTimer
import app.text2.layoutInflater
import app.text2.openDeeplink
import app.text2.setupTimerText
import java.util.Date
import kotlin.math.max

class CircularTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: CircularTimerBinding

    init {
        binding = CircularTimerBinding.inflate(layoutInflater, this)
    }

    fun setup(spec: CircularProgressTimerSpec, timerWatcher: CountdownListener? = null) {
        val timeLeftMilliSeconds = max(spec.timerSpec.destTime.time - Date().time, 0L)
        // Taking the larger value keeps the start progress at 0 or above.
        val totalDurationMillis = max(spec.totalDurationMillis, timeLeftMilliSeconds)
        // Both values are zero here, so nothing is set up and no impression is logged.
        if (totalDurationMillis == 0L) return

        EventLogger.logEvent(spec.impressionEvent)

        with(binding.progress) {
            // With 30 s left of a 120 s total, the ring starts at 100 - 25 = 75 and reaches 100
            // over the remaining 30000 ms.
            setup(spec.progressSpec, startProgress = (100F - ((timeLeftMilliSeconds / totalDurationMillis.toFloat()) * 100)), totalDuration = timeLeftMilliSeconds)
            startAnimation()
        }
        binding.timer.setupTimerText(spec.timerSpec, CountdownTimer.create(context, spec.timerSpec, timerWatcher))

        setOnClickListener {
            EventLogger.logEvent(spec.clickEvent)
            spec.deeplink?.let { link -> openDeeplink(link) }
        }
    }
}
