/*
 * Resolves host names with the system resolver. When remote config asks for it, the results are
 * reordered so that every IPv4 address comes before any IPv6 address.
 */
package app.provider

import app.attrs.RemoteConfigInitializer
import app.startup.LogFacade
import okhttp3.Dns
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

class PrioritizedDns : Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val result = if (!RemoteConfigInitializer.isPrioritizeIpv4Enabled()) {
            Dns.SYSTEM.lookup(hostname)
        } else {
            // The system resolver is asked once per address family, and the order within each
            // family is kept.
            val inet4Addresses = Dns.SYSTEM.lookup(hostname).filterIsInstance<Inet4Address>()
            val inet6Addresses = Dns.SYSTEM.lookup(hostname).filterIsInstance<Inet6Address>()
            inet4Addresses + inet6Addresses
        }
        LogFacade.debug("dns lookup: $result")
        return result
    }
}
