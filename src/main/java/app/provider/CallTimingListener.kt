/*
 * Records a timestamped trace of each OkHttp call's lifecycle events and reports it to the crash
 * reporter as a non-fatal exception when the call looks slow or keeps failing to connect. The
 * factory gives each call its own listener with a sequential id and start time, unless remote
 * config disables logging or the URL is a batch-log upload. Every event appends a line to an
 * in-memory list and may set a flag. callEnd or callFailed then flush the trace, and the exception
 * type is chosen by slow DNS first, then by connect-failure count and slowness.
 */
package app.provider

import android.os.SystemClock
import app.attrs.RemoteConfigInitializer
import crashreporting.CrashReporter
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class CallTimingListener(
    private val callId: Long,
    private val startTime: Long,
    private val ipv4Prioritized: Boolean,
) : EventListener() {
    /**
     * Holds the event lines in arrival order; they are read only by flush and never cleared.
     */
    private val events: MutableList<String> = ArrayList()

    /**
     * Set once any event lands more than 10 s after the call's start time, and never reset.
     */
    private var slowCall: Boolean = false
    private var slowDns: Boolean = false
    private var connectFailures: Int = 0
    /**
     * Stays 0 until dnsStart stamps it; dnsEnd measures DNS time from this value.
     */
    private var dnsStartTime: Long = 0

    /**
     * Duration counts from the factory's start time, not from callStart. For example, id 7 at 250
     * ms gives "0007,250,Connect Start,", with a trailing comma when extraData is empty.
     */
    private fun logEvent(name: String, extraData: String = "", upload: Boolean = false) {
        val duration = SystemClock.elapsedRealtime() - startTime
        val event = String.format("%04d,%d,%s,%s", callId, duration, name, extraData)
        events.add(event)

        if (duration > TimeUnit.SECONDS.toMillis(10)) {
            slowCall = true
        }

        if (upload) {
            flush()
        }
    }

    /**
     * Each event becomes its own indented line of the exception message. Nothing is recorded when
     * no branch matches, for example a 2 s call with one connect failure.
     */
    private fun flush() {
        val builder = StringBuilder()
        for (event in events) {
            builder.append("\n ").append(event)
        }
        if (slowDns) {
            CrashReporter.recordException(SlowDnsException(builder.toString()))
        } else if (slowCall && connectFailures <= 3) {
            CrashReporter.recordException(SlowCallException(builder.toString()))
        } else if (connectFailures > 3) {
            CrashReporter.recordException(ConnectRetryException(builder.toString()))
        }
    }

    override fun callStart(call: Call) {
        // Logged first so the trace shows whether IPv4-first ordering was in effect for this call.
        logEvent("IPv4 DNS Prioritized", ipv4Prioritized.toString())
        logEvent("Call Start", call.request().url.toString())
    }

    override fun callEnd(call: Call) {
        logEvent("Call End", upload = true)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        logEvent("Call Failed", ioe.message ?: "", upload = true)
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        logEvent("Connect Start")
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException,
    ) {
        logEvent("Connect Failed", ioe.message ?: "")
        connectFailures++
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        logEvent("Connect End")
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        logEvent("Secure Connect End")
    }

    override fun secureConnectStart(call: Call) {
        logEvent("Secure Connect Start")
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        // Measured from dnsStart's stamp, not from the call start. For example, a stamp of 1000
        // and an end at 4500 gives 3500 ms, which passes the 3 s limit.
        val duration = SystemClock.elapsedRealtime() - dnsStartTime
        val builder = StringBuilder("List: ")
        for (inetAddress in inetAddressList) {
            builder.append(inetAddress.toString()).append("|")
        }
        logEvent("DNS End", builder.toString())

        if (duration > TimeUnit.SECONDS.toMillis(3)) {
            slowDns = true
        }
    }

    override fun dnsStart(call: Call, domainName: String) {
        logEvent("DNS Start", "Domain: $domainName")
        // The stamp is taken after logging, so the logging time is not counted in the DNS
        // duration.
        dnsStartTime = SystemClock.elapsedRealtime()
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        logEvent("Connection Acquired")
    }

    override fun connectionReleased(call: Call, connection: Connection) {
        logEvent("Connection Released")
    }

    override fun requestHeadersStart(call: Call) {
        logEvent("Request Headers Start")
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        logEvent("Request Headers End")
    }

    override fun requestBodyStart(call: Call) {
        logEvent("Request Body Start")
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        logEvent("Request Body End")
    }

    override fun responseHeadersStart(call: Call) {
        logEvent("Response Headers Start")
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        logEvent("Response Headers End")
    }

    override fun responseBodyStart(call: Call) {
        logEvent("Response Body Start")
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        logEvent("Response Body End", "byteCount: $byteCount")
    }

    // Creates a timing listener per call unless disabled or the call uploads batch logs.
    class CallTimingListenerFactory : EventListener.Factory {
        /**
         * Ids start at 1 and are shared by every listener this factory creates; getAndIncrement
         * keeps them distinct across threads.
         */
        private val callIds = AtomicLong(1)

        /**
         * Read once when the factory is built. An IllegalStateException from the config lookup
         * turns logging off for the factory's whole lifetime.
         */
        private val enabled: Boolean =
            try {
                RemoteConfigInitializer.isDnsLoggingEnabled()
            } catch (e: IllegalStateException) {
                false
            }

        override fun create(call: Call): EventListener = if (enabled) {
            when {
                // Any URL containing this path gets the no-op listener, so those calls are never
                // traced or reported.
                call.request().url.toString().contains("mobile/batch-log") -> EventListener.NONE
                else -> CallTimingListener(
                    callIds.getAndIncrement(),
                    SystemClock.elapsedRealtime(),
                    RemoteConfigInitializer.isPrioritizeIpv4Enabled(),
                )
            }
        } else {
            EventListener.NONE
        }
    }

    /**
     * These types only carry the trace text to the crash reporter; callers never catch or throw
     * them.
     */
    private class SlowCallException(message: String) : Exception(message)
    private class SlowDnsException(message: String) : Exception(message)
    private class ConnectRetryException(message: String) : Exception(message)
}
