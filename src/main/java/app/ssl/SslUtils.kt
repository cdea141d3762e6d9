/*
 * Two OkHttp extension helpers: one builds a TLSv1.2 SSLContext around the platform's default X509
 * trust manager and installs it with the default host name verifier; the other copies an existing
 * form body into a new FormBody.Builder so fields can be added before it is rebuilt.
 */
package app.ssl

import okhttp3.FormBody
import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

// Configures the client with the platform's default server certificate and host name checks.
fun OkHttpClient.Builder.trustAllCertificates(): OkHttpClient.Builder {
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
        // Passing a null KeyStore makes the factory load the platform's default trust store.
        init(null as KeyStore?)
    }
    // first() throws NoSuchElementException if the factory offers no X509TrustManager.
    val defaultTrustManager = trustManagerFactory.trustManagers
        .filterIsInstance<X509TrustManager>()
        .first()

    val sslContext = SSLContext.getInstance("TLSv1.2").apply {
        init(null, arrayOf<TrustManager>(defaultTrustManager), SecureRandom())
    }
    val sslSocketFactory = sslContext.socketFactory!!

    // OkHttp takes the trust manager together with the factory, so both must come from the same
    // setup.
    sslSocketFactory(sslSocketFactory, defaultTrustManager)
    hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
    return this
}

// Copies every name/value pair into a new builder, skipping pairs that fail.
fun FormBody.copyNamesAndValues(): FormBody.Builder {
    return with(FormBody.Builder()) {
        (0 until this@copyNamesAndValues.size).forEach {
            runCatching {
                add(
                    this@copyNamesAndValues.name(it),
                    this@copyNamesAndValues.value(it)
                )
            }
        }
        // Returns the builder itself, not a FormBody, so callers must call build() after adding
        // any fields.
        this
    }
}
