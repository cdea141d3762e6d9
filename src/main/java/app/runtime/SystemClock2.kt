/*
 * Gives wall-clock time in microseconds at millisecond precision, so 5 ms becomes 5000.
 */
package app.runtime

import java.util.concurrent.TimeUnit

class SystemClock2: Clock {
    override fun currentMicros(): Long = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis())

}
