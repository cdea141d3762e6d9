/*
 * Wraps a fixed SSLSocketFactory as a function that returns that same instance on every call.
 */
package app.cache

import javax.net.ssl.SSLSocketFactory

class SocketFactoryProvider(factory: SSLSocketFactory) : () -> SSLSocketFactory {

    private val factory = factory

    override fun invoke(): SSLSocketFactory {

        return factory
    }
}
