package app.runtime

/**
 * Source of the current time, in microseconds since the epoch.
 */
interface Clock {
    fun currentMicros(): Long
}
