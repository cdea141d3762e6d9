/*
 * Returns wall-clock time as milliseconds since the epoch.
 */
package app.threading

/**
 * Wraps [System.currentTimeMillis].
 */
class Clock {
    fun currentTime(): Long = System.currentTimeMillis()
}
