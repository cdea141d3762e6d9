package com.dorrenia.wish.ui.timer

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import app.device.TimeParts
import app.timer.CountdownTimer
import app.timer.TimerContract
import com.dorrenia.wish.ui.text.ThemedTextView
import countdown.CountdownListener
import java.util.Date

/**
 * Shows a running [TimerContract]: on each tick the timer is refreshed and its text shown, every
 * timer's update period, until it finishes; then the timer is released, which tells its listener.
 * The ticks stop while the view is off the window and go on when it is back.
 */
open class TimerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : ThemedTextView(context, attrs, defStyleAttr) {
    private var timer: TimerContract? = null
    private val tickSpec = TimerContract.TimerTickSpec()
    private var running = false
    private val defaultTextSize = textSize

    private val tick = object : Runnable {
        override fun run() {
            val timer = timer ?: return
            timer.refresh()
            timer.onTick()
            tickSpec.reset()
            timer.updateSpannables(tickSpec)
            text = tickSpec.displayText
            if (timer.isFinished) {
                running = false
                timer.release()
            } else {
                postDelayed(this, timer.updatePeriod)
            }
        }
    }

    fun setup(timer: TimerContract) {
        stop()
        this.timer = timer
        start()
    }

    fun setup(targetDate: Date, listener: CountdownListener?) {
        setup(CountdownTimer(context, targetDate, "", null, listener))
    }

    fun setup(targetDate: Date, listener: CountdownListener?, granularity: TimeParts.Granularity) {
        setup(CountdownTimer(context, targetDate, "", granularity, listener))
    }

    /** Counts down to [targetDate] and runs [onComplete] when it is reached. */
    fun setup(targetDate: Date, onComplete: () -> Unit) {
        setup(targetDate, object : CountdownListener {
            override fun onCountdownComplete() = onComplete()
        })
    }

    /** The end of the running countdown; null before setup. */
    fun getTargetDate(): Date? = timer?.targetDate

    /** Text size as a multiple of the view's size from its layout. */
    fun setTextScale(scale: Float) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize * scale)
    }

    fun start() {
        val timer = timer ?: return
        if (running) return
        running = true
        timer.onStart()
        removeCallbacks(tick)
        tick.run()
    }

    fun stop() {
        running = false
        removeCallbacks(tick)
    }

    fun startTimer() = start()

    fun stopTimer() = stop()

    /** Stops the ticks and keeps the timer, so start() goes on with the same target. */
    fun pause() = stop()

    /** [alpha] from 0 (clear) to 1 (opaque) for the background only, not the text. */
    fun setBackgroundAlpha(alpha: Float) {
        background?.mutate()?.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }
}
