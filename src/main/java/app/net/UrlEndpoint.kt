/*
 * Endpoint with a fixed URL and an attempt counter starting at zero. The same AtomicInteger is
 * returned on every call, so increments by callers persist.
 */
package app.net

import java.util.concurrent.atomic.AtomicInteger

class UrlEndpoint(private val url: String) : Endpoint {
    
    
    private var attemptCounter = AtomicInteger(0)

    override fun getUrl(): String {
        return url
    }

    override fun getAttemptCounter(): AtomicInteger {
        return attemptCounter
    }
}
