package app.net

import app.network.request.NetworkRequest2

/**
 * Sends requests. The outcome reaches the request's own listener, which NetworkUtils' helpers use
 * to resume their callers.
 */
interface Breakpoint {
    fun execute(request: NetworkRequest2)
}
