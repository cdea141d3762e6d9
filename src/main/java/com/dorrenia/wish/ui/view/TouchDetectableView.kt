/*
 * Watches touches passing through a frame layout and reports when a gesture becomes a mostly
 * vertical drag, without consuming any event. Both onInterceptTouchEvent and onTouchEvent feed
 * handleTouch while a callback is set, then return FrameLayout's default result. A DOWN records
 * the start point and clears old state. A MOVE can fire onMovementDetected once, and UP or CANCEL
 * schedules the reset one second later.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

class TouchDetectableView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This flag limits onMovementDetected to once per reset, and lets onReset fire only after a
     * detection.
     */
    private var movementDetected = false
    private var downX = 0f
    private var downY = 0f
    private var callback: TouchDetectableCallback? = null
    private val resetRunnable = Runnable { resetTouchState() }

    private fun handleTouch(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Cancelling the pending reset makes a new touch within the second reset at once,
                // rather than partway through the new gesture.
                removeCallbacks(resetRunnable)
                resetTouchState()
            }

            MotionEvent.ACTION_MOVE -> {
                // Both deltas are measured from the DOWN point, not the previous MOVE.
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)

                // If vertical movement is greater than horizontal movement,
                // and we have a significant vertical delta, notify the callback once
                if (!movementDetected && dy > dx && dy > 20f) {
                    // For example, a DOWN at (50,100) and a MOVE to (60,125) give dy 25, above
                    // both dx 10 and 20, so this fires. A later MOVE does nothing until reset.
                    callback?.onMovementDetected()
                    movementDetected = true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                scheduleReset()
            }
        }

        return true
    }

    private fun scheduleReset() {
        // Removing the callback first keeps one pending reset, so each UP or CANCEL restarts the
        // 1000 ms delay.
        removeCallbacks(resetRunnable)
        postDelayed(resetRunnable, 1000)
    }

    private fun resetTouchState() {
        if (movementDetected) {
            movementDetected = false
            callback?.onReset()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (callback != null && ev != null) {
            handleTouch(ev)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (callback != null && event != null) {
            handleTouch(event)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Null stops new handling. A reset already posted still clears the flag, but onReset has no
     * receiver.
     */
    fun setCallback(callback: TouchDetectableCallback?) {
        this.callback = callback
    }
}
