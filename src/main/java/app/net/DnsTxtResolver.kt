/*
 * Sends one UDP DNS query for TXT records and returns the text strings found in the reply.
 * queryTxt builds the packet with buildQuery under a random transaction ID and waits for a single
 * datagram. It checks the header with validateResponse against that ID, and parseAnswers then
 * skips the question and walks the resource records, passing each TXT record's data to
 * parseTxtString. Header and network failures surface as DNSResolveException, while malformed
 * record data only ends parsing early and returns what was collected.
 */
package app.net

import app.cache.Logger2
import com.aldabex.mobile.common.network.DNSResolveException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.SecureRandom

internal class DnsTxtResolver {
    private fun buildQuery(domain: String, qid: Short): ByteArray {
        val buf = ByteBuffer.allocate(12).order(ByteOrder.BIG_ENDIAN)
        buf.putShort(qid)
        buf.putShort(0x0100.toShort()) // QR=0, RD=1
        buf.putShort(1.toShort()) // QDCOUNT
        buf.putInt(0) // ANCOUNT, NSCOUNT
        buf.putShort(0.toShort()) // ARCOUNT
        val header = buf.array()
        // Each label becomes a length byte followed by its bytes, and a zero byte ends the name:
        // "a.bc" gives 1,'a',2,'b','c',0.
        val qname =
            domain.split(".").flatMap { listOf(it.length.toByte()) + it.toByteArray(Charsets.UTF_8).toList() } + listOf(0.toByte())
        // QTYPE = TXT (16), QCLASS = IN (1)
        val tail = byteArrayOf(0x00, 0x10) + byteArrayOf(0x00, 0x01)
        return header + qname + tail
    }


    /**
     * Values above 32767 wrap negative as a Short, so 40000 becomes -25536. validateResponse
     * compares the same signed form, so matching is unaffected.
     */
    private fun nextQueryId() = SecureRandom().nextInt(65536).toShort()


    /**
     * The checks run in order: the response bit, then the ID, then the result code in the low four
     * flag bits. The first check that fails decides the message.
     */
    private fun validateResponse(buf: ByteArray, len: Int, expectId: Short) {
        if (len < 12) throw DNSResolveException("DNS header too short", null)

        val id = readUnsignedShort(buf, 0).toShort()
        val flags = readUnsignedShort(buf, 2)
        val rcode = flags and 0x000F
        val isResponse = (flags and 0x8000) != 0

        when {
            !isResponse -> throw DNSResolveException("packet is not a response", null)
            id != expectId -> throw DNSResolveException("transaction-ID mismatch", null)
            rcode != 0 -> throw DNSResolveException("DNS error code $rcode", null)
        }
    }

    private fun parseAnswers(buf: ByteArray, len: Int): List<String> {
        val out = mutableListOf<String>()
        // Any exception, such as the bounds check in readUnsignedShort, is logged, and the strings
        // gathered so far are returned.
        try {
            var i = skipQuestion(buf, 12, len) ?: return out
            // Handles either a two-byte compression pointer (top bits 11) or a full label
            // sequence. Returns null if the labels run past the packet.
            fun skipName(): Int? {
                if (i < len && (buf[i].toInt() and 0xC0) == 0xC0) {
                    i += 2; return i
                }
                while (i < len && buf[i] != 0.toByte()) {
                    i += 1 + (buf[i].toInt() and 0xFF)
                    if (i >= len) return null
                }
                i += 1
                return i
            }

            // ANCOUNT is never read. Records are walked until the packet ends, so TXT data in
            // later sections is collected too.
            while (i < len - 1) {
                skipName() ?: break
                // Ten fixed bytes must follow the name: TYPE, CLASS, TTL and RDLENGTH.
                if (i + 10 > len) {
                    Logger2.logMessage("FTRDNSResolver", "Incomplete record data in DNS response")
                    break
                }
                val type = readUnsignedShort(buf, i)
                i += 8 // TYPE(2) + CLASS(2) + TTL(4)
                val rdLen = readUnsignedShort(buf, i)
                if (rdLen < 0 || i + 2 + rdLen > len) {
                    Logger2.logMessage("FTRDNSResolver", "Invalid record length in DNS response")
                    break
                }
                // Only type 16 records are parsed. Every record, kept or not, is stepped over by
                // its RDLENGTH.
                if (type == 16) parseTxtString(buf, i + 2, rdLen, len)?.let { out += it }
                i += 2 + rdLen
            }
        } catch (e: Exception) {
            Logger2.logError("FTRDNSResolver", "Failed to parse DNS response: ${e.message}", e)
        }
        return out
    }

    private fun parseTxtString(buf: ByteArray, offset: Int, rdLen: Int, len: Int): String? {
        if (offset + rdLen > len) return null
        // Reads only the first length-prefixed string of the record. Data 5,'h','e','l','l','o'
        // with rdLen 6 yields "hello". An empty first string, or one longer than the record, is
        // rejected.
        val txtLen = buf[offset].toInt() and 0xFF
        if (txtLen + 1 > rdLen || txtLen == 0) {
            Logger2.logMessage("FTRDNSResolver", "Invalid TXT record length")
            return null
        }
        return String(buf, offset + 1, txtLen, Charsets.UTF_8)
    }

    private fun skipQuestion(buf: ByteArray, start: Int, len: Int): Int? {
        var i = start
        while (i < len && buf[i] != 0.toByte()) {
            i += 1 + (buf[i].toInt() and 0xFF)
            if (i >= len) return null.also { Logger2.logMessage("FTRDNSResolver", "Question section extends beyond response") }
        }
        // Assumes a single question, as buildQuery sends. An offset equal to len means no records
        // follow, so null is returned and parseAnswers yields an empty list.
        val afterQ = i + 5 // null + QTYPE(2) + QCLASS(2)
        if (afterQ >= len) return null.also {
            Logger2.logMessage("FTRDNSResolver", "Question section too short")
        }
        return afterQ
    }

    private fun readUnsignedShort(buf: ByteArray, off: Int): Int {
        // The check is against the whole buffer, not the received length. Out-of-range reads raise
        // IllegalArgumentException, which parseAnswers or queryTxt catch.
        require(off + 1 < buf.size) { "readShort out of bounds" }
        return ((buf[off].toInt() and 0xFF) shl 8) or (buf[off + 1].toInt() and 0xFF)
    }


    @Throws(DNSResolveException::class)
    fun queryTxt(domain: String, dnsServer: String, port: Int = 53): List<String> = try {
        // Makes one attempt with no retry. receive blocks for up to 2 seconds, and a timeout is
        // wrapped as DNSResolveException, like every other failure, including those from
        // validateResponse.
        DatagramSocket().use { socket ->
            socket.soTimeout = 2_000
            val id = nextQueryId()
            val query = buildQuery(domain, id)

            // A reply longer than 4096 bytes is cut to fit. packet.length then gives the received
            // size, which bounds all parsing.
            val buf = ByteArray(4096)

            val server = InetAddress.getByName(dnsServer)
            socket.send(DatagramPacket(query, query.size, server, port))
            val packet = DatagramPacket(buf, 4096)
            socket.receive(packet)

            validateResponse(buf, packet.length, id)
            parseAnswers(buf, packet.length)
        }
    } catch (e: Throwable) {
        throw DNSResolveException("failed to resolve TXT record", e)
    }

    companion object {
    }
}
