/*
 * Builds DER bytes shaped like an X.509 extension: the SUBJECT_ALT_NAME_OID bytes followed by an
 * OCTET STRING that wraps a SEQUENCE holding one dNSName. Each layer is a tag byte, then a length
 * from appendDerLength, then the inner bytes, and the layers are built from the inside out.
 */
package app.auth

class AltNameEncoder : AltNameValue {
    override fun getValue(): ByteArray {
        val byteList = mutableListOf<Byte>()

        // OIDS
        byteList.addAll(SUBJECT_ALT_NAME_OID.asList())

        // OPTIONS
        val optionBytes = mutableListOf<Byte>()
        val hostname = "cdn14.aldabex.com".toByteArray()
        optionBytes.addAll(hostname.asList())

        // dNSName, context tag [2]
        val dnsNameBytes = mutableListOf<Byte>()
        dnsNameBytes.add(0x82.toByte())
        appendDerLength(optionBytes.size, dnsNameBytes)
        dnsNameBytes.addAll(optionBytes)
        // optionBytes always holds the innermost finished layer, so the next wrapper measures and
        // copies it.
        optionBytes.clear()
        optionBytes.addAll(dnsNameBytes)

        // SEQUENCE
        val sequenceBytes = mutableListOf<Byte>()
        sequenceBytes.add(0x30.toByte())
        appendDerLength(optionBytes.size, sequenceBytes)
        sequenceBytes.addAll(optionBytes)
        optionBytes.clear()
        optionBytes.addAll(sequenceBytes)

        // OCTET STRING
        val octetBytes = mutableListOf<Byte>()
        octetBytes.add(0x04.toByte())
        appendDerLength(optionBytes.size, octetBytes)
        octetBytes.addAll(optionBytes)
        optionBytes.clear()
        optionBytes.addAll(octetBytes)
        byteList.addAll(optionBytes.toByteArray().asList())

        // SEQUENCE
        val outerBytes = mutableListOf<Byte>()
        outerBytes.add(0x30.toByte())
        // This length covers the OID bytes plus the whole OCTET STRING.
        appendDerLength(byteList.size, outerBytes)
        outerBytes.addAll(byteList)
        byteList.clear()
        byteList.addAll(outerBytes)
        return byteList.toByteArray()
    }
}
