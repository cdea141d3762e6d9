package com.dorrenia.wish.ui.timer

import android.content.Context
import android.util.AttributeSet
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
