/*
 * Builds a TlsSocketFactory over a TLS SSLContext initialised with the platform's default key
 * managers, trust managers and randomness; if any step throws, it logs the error and returns null.
 */
package app.cache

import app.net.TlsSocketFactory
import javax.net.ssl.SSLContext

internal class TlsContextFactory : () -> TlsSocketFactory? {
    override fun invoke(): TlsSocketFactory? {
        return try {
            val ctx = SSLContext.getInstance("TLS")
            ctx.init(null, null, null)
            TlsSocketFactory(ctx)
        } catch (t: Throwable) {
            Logger2.d("ConnectionFactory", "Failed to create default SSLSocketFactory", t, classLogs = true)
            null
        }
    }

    companion object {
        val instance = TlsContextFactory()
    }
}
