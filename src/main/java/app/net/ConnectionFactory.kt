/*
 * Opens HTTPS connections that carry a JSON content type and, when one is available, a shared
 * socket factory. The public openers add caller headers, and POST mode, on top of
 * createConnection. Nothing connects here, so callers can still change request properties before
 * use.
 */
package app.net

import app.cache.Logger2
import app.cache.TlsContextFactory
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory

open class ConnectionFactory() {
    private val sslSocketFactory: SSLSocketFactory?
        get() {
            return sslSocketFactoryLazy.value
        }
    private val sslSocketFactoryLazy = lazy { TlsContextFactory.instance() }
    private fun applyHeaders(conn: HttpsURLConnection, headers: Map<String, String>?) {
        // A header that throws ends the loop, so the headers after it are skipped; the connection
        // is still returned.
        try {
            if (headers != null) {
                for ((name, value) in headers) {
                    conn.setRequestProperty(name, value)
                }
            }
        } catch (e: Throwable) {
            Logger2.logError("ConnectionFactory", "Failed setting request property", e)
        }
    }

    fun openWithHeaders(
        urlStr: String,
        headers: Map<String, String>?
    ): HttpsURLConnection {
        val conn = createConnection(urlStr)
        applyHeaders(conn, headers)
        return conn
    }

    open fun createConnection(urlStr: String): HttpsURLConnection {
        val conn = URL(urlStr).openConnection()
        val httpsConn = (conn as? HttpsURLConnection) ?: throw IOException("The server URL must use HTTPS protocol")
        sslSocketFactory?.let { httpsConn.setSSLSocketFactory(it) }
        // Set before the caller's headers are applied, so a Content-Type header from the caller
        // replaces this value.
        httpsConn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        httpsConn.setDoInput(true)
        return httpsConn
    }

    open fun createPostConnection(urlStr: String, headers: Map<String, String>?): HttpsURLConnection {
        val conn = createConnection(urlStr)
        applyHeaders(conn, headers)
        conn.setRequestMethod("POST")
        conn.setDoOutput(true)
        return conn
    }

    companion object {
    }
}
