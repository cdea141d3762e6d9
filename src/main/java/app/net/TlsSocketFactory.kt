/*
 * Narrows each socket from an SSLContext's factory to TLS 1.2 and 1.3 and a fixed cipher-suite
 * list, through the DelegatingSocketFactory hook.
 */
package app.net

import app.cache.Logger2
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

internal class TlsSocketFactory(sslContext: SSLContext) : DelegatingSocketFactory(sslContext.socketFactory) {
    override fun configureSocket(sslSocket: SSLSocket): SSLSocket {
        return try {
            // Filtering keeps the socket's supported order. If nothing matches, the list is empty
            // and the socket's own defaults are left as they are.
            val protocols = sslSocket.supportedProtocols.filter { it in allowedProtocols }.toTypedArray()
            if (protocols.isNotEmpty()) sslSocket.enabledProtocols = protocols
            val cipherSuites = sslSocket.supportedCipherSuites.filter { it in allowedCipherSuites }.toTypedArray()
            if (cipherSuites.isNotEmpty()) sslSocket.enabledCipherSuites = cipherSuites
            sslSocket
        } catch (e: Throwable) {
            // A failure is logged and the socket is returned as it stands, keeping any settings
            // applied before the throw.
            Logger2.logException("SSLSocketFactory", "Failed to configure socket", e, true)
            sslSocket
        }
    }
    companion object {
        /**
         * Matching is by exact name, so a protocol or suite missing from these arrays is never
         * enabled by this class.
         */
        private val allowedProtocols = arrayOf("TLSv1.2", "TLSv1.3")
        private val allowedCipherSuites = arrayOf(
            "TLS_AES_128_GCM_SHA256", "TLS_AES_256_GCM_SHA384", "TLS_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256", "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256",
            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA", "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
            "TLS_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_RSA_WITH_AES_128_CBC_SHA", "TLS_RSA_WITH_AES_256_CBC_SHA", "SSL_RSA_WITH_3DES_EDE_CBC_SHA"
        )
    }
}
