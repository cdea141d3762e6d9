package app.network

import js.c_2
import kotlin.time.DurationUnit

/**
 * By default this allows four retries, and initialDuration is a Long built from 1.5 seconds.
 */
class RetryOptions(
    val maxRetries: Int = 4,
    val initialDuration: Long = c_2.r(1.5, DurationUnit.SECONDS),
)
