/*
 * Wraps an SSLSocketFactory so that every socket made by each createSocket overload goes through
 * the subclass's configureSocket hook before it is returned. Subclasses decide only the socket
 * settings. Socket creation, connection arguments and cipher-suite queries all go to the delegate
 * unchanged.
 */
package app.net

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

abstract class DelegatingSocketFactory(delegate: SSLSocketFactory): SSLSocketFactory() {
    private val delegate: Lazy<SSLSocketFactory>

    // Configure a socket before returning it.
    abstract fun configureSocket(sslSocket: SSLSocket): SSLSocket

    init {
        // The factory is already supplied, so the lazy wrapper only defers reading it; nothing is
        // created here.
        this.delegate = lazy { delegate }

    }

    override fun createSocket(): SSLSocket {
        val socket = delegate.value.createSocket()

        // The cast assumes the delegate yields SSLSocket instances; any other socket type raises
        // ClassCastException before configuration runs.
        return configureSocket(socket as SSLSocket)
    }

    override fun createSocket(host: String, port: Int): SSLSocket {
        val socket = delegate.value.createSocket(host, port)

        return configureSocket(socket as SSLSocket)
    }

    override fun createSocket(
        host: String,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): SSLSocket {
        val socket = delegate.value.createSocket(host, port, localAddress, localPort)

        return configureSocket(socket as SSLSocket)
    }

    override fun createSocket(host: InetAddress, port: Int): SSLSocket {
        val socket = delegate.value.createSocket(host, port)

        return configureSocket(socket as SSLSocket)
    }

    override fun createSocket(
        host: InetAddress,
        port: Int,
        localAddress: InetAddress,
        localPort: Int
    ): SSLSocket {
        val socket = delegate.value.createSocket(host, port, localAddress, localPort)

        return configureSocket(socket as SSLSocket)
    }

    @Throws(IOException::class)
    override fun createSocket(
        socket: Socket,
        host: String,
        port: Int,
        autoClose: Boolean
    ): SSLSocket {
        // Layers TLS over an existing connected socket. autoClose decides whether closing the TLS
        // socket also closes the underlying one.
        val newSocket = delegate.value.createSocket(socket, host, port, autoClose)

        return configureSocket(newSocket as SSLSocket)
    }

    /**
     * Reports the delegate's lists, not the narrower set that configureSocket may enable on each
     * socket.
     */
    override fun getDefaultCipherSuites(): Array<String> {
        return delegate.value.getDefaultCipherSuites()
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return delegate.value.getSupportedCipherSuites()
    }

    companion object {
    }
}
