package app.network

import js.c_2
import js.d_2

/**
 * By default this allows four retries, and initialDuration is a Long built from 1.5 seconds.
 */
class RetryOptions(
    val maxRetries: Int = 4,
    val initialDuration: Long = c_2.r(1.5, d_2.SECONDS),
)
