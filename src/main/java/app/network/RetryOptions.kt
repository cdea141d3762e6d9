package app.network

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * By default this allows four retries, and initialDuration is 1.5 seconds.
 */
class RetryOptions(
    val maxRetries: Int = 4,
    val initialDuration: Duration = 1.5.toDuration(DurationUnit.SECONDS),
)
