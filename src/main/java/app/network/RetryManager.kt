/*
 * Counts retry attempts and doubles the backoff on each advance, starting from the initial
 * duration in the options.
 */
package app.network

class RetryManager(
    private val retryManagerOptions: RetryOptions,
) : RetryPolicy {
    override var attempt: Int = 0
        private set
    override var backoffMillis: Long = retryManagerOptions.initialDuration.inWholeMilliseconds
        private set

    override fun advance() {
        attempt += 1
        backoffMillis *= 2
    }

    override fun shouldRetry(): Boolean {
        // With the defaults, attempts 0 to 4 pass, and the backoff runs 1500, 3000, 6000, 12000
        // and 24000 ms.
        return attempt <= retryManagerOptions.maxRetries
    }
}
