package app.net

import java.util.concurrent.atomic.AtomicInteger

/**
 * An endpoint with a URL and an attempt counter.
 */
interface Endpoint {
    fun getUrl(): String
    /**
     * Callers change the returned counter in place; AtomicInteger lets them do that from several
     * threads.
     */
    fun getAttemptCounter(): AtomicInteger
}
