/*
 * Gathers networking helpers: a scope-backed Executor, a SHA-256 hash of a server's public key,
 * suspending GET and POST wrappers over Breakpoint, and JSONArray conversions. The request
 * wrappers suspend until the request's callback delivers a NetworkResult, then resume with it. The
 * hashing and conversion helpers use runCatching and yield null instead of throwing.
 */
package app.cache

import android.net.Uri
import app.net.Breakpoint
import app.net.NetworkResult
import app.net.ReadOnlyMaps
import app.network.request.GetRequest
import app.network.request.NetworkRequest2
import app.network.request.PostRequest
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.concurrent.Executor
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import org.json.JSONObject

/**
 * Each runnable runs in its own coroutine launched in this scope, so runnables may run
 * concurrently and do not run once the scope is cancelled.
 */
fun CoroutineScope.asExecutor(): Executor =

    Executor { runnable ->

        launch {

            runnable.run()
        }
    }

/**
 * Takes the first X509 certificate in the server chain and hashes its encoded public key; null
 * when the connection has no certificates yet or any step throws.
 */
fun HttpsURLConnection.getPublicKeyHash(): String? {

    return runCatching {

        val x509Certificate = serverCertificates.filterIsInstance<X509Certificate>().firstOrNull()

        val publicKeyBytes = x509Certificate?.publicKey?.encoded

        publicKeyBytes?.sha256Hex()

    }.getOrNull()
}

private fun ByteArray.sha256Hex(): String? {

    return runCatching {

        val digest = MessageDigest.getInstance("SHA-256")

        val hash = digest.digest(this)

        // Each byte becomes two lowercase hex digits, so a 32-byte SHA-256 digest yields a
        // 64-character string.
        hash.joinToString("") { "%02x".format(it) }

    }.getOrNull()
}

/**
 * GET helper (queryParams are added here, headers are applied on the concrete [NetworkRequest2]).
 */
suspend fun Breakpoint.requestWithQuery(
    url: String,
    queryParams: Map<String, String> = emptyMap(),
    headers: Map<String, String> = ReadOnlyMaps.of(emptyMap())
): NetworkResult =

    suspendCancellableCoroutine { cont ->

        val uri = Uri.parse(url).buildUpon().apply {

            // Parameters are appended after any query already in the url and encoded, so a key
            // already present is added a second time rather than replaced.
            queryParams.forEach {

                appendQueryParameter(it.key, it.value)
            }

        }.build()


        // The callback resumes the coroutine with the result; no cancellation handler is
        // registered, so cancelling the caller leaves the request running.
        val request: NetworkRequest2 = GetRequest(uri.toString(), { cont.resume(it) })

        request.addHeaders(headers)

        execute(request)
    }


/**
 * POST helper (headers applied on the concrete [NetworkRequest2]).
 */
suspend fun Breakpoint.postJson(
    url: String, body: JSONObject, headers: Map<String, String>
): NetworkResult =

    suspendCancellableCoroutine { cont ->

    val request: NetworkRequest2 = PostRequest(url, body, { cont.resume(it) })

    // As with the GET wrapper, the coroutine stays suspended until the request's callback resumes
    // it.
    request.addHeaders(headers)

    execute(request)
}


/**
 * One element that is missing or not convertible to an int, as in [1, "x"], makes the whole result
 * null, never a partial array.
 */
fun JSONArray.toIntArray(): IntArray? = runCatching {

    IntArray(length()) { i -> getInt(i) }

}.getOrNull()

/**
 * Any element that fails to read as a string discards the whole array and yields null.
 */
fun JSONArray.toStringArray(): Array<String>? = runCatching {

    Array(length()) { i -> getString(i) }

}.getOrNull()
