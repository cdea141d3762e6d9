/*
 * Defines the calls a countdown timer offers its host, together with TimerTickSpec, the mutable
 * holder that updateSpannables fills with the text to show and the text used for measuring.
 */
package app.timer

import java.util.Date

interface TimerContract {
    class TimerTickSpec(displayText: CharSequence = "", measureText: CharSequence = "") {
        var displayText: CharSequence = ""

        var measureText: CharSequence = ""

        init {
            this.displayText = displayText
            this.measureText = measureText
        }

        fun reset() {
            this.displayText = ""
            this.measureText = ""
        }
    }

    abstract val targetDate: Date

    abstract val updatePeriod: Long

    abstract val isFinished: Boolean

    fun onStart()

    fun updateSpannables(timerTickSpec: TimerTickSpec)

    fun refresh()

    fun onTick()

    fun release()
}
