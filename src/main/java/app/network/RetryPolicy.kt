/*
 * Retry state made of the current attempt and the backoff, stepped by advance and checked by
 * shouldRetry.
 */
package app.network

interface RetryPolicy {
    val attempt: Int
    val backoffMillis: Long
    fun shouldRetry(): Boolean
    fun advance()
}
