package app.auth

/**
 * A DER-encoded certificate extension value.
 */
interface AltNameValue {
    fun getValue(): ByteArray
}

/**
 * The subjectAltName extension's object identifier 2.5.29.17, DER-encoded with its tag and length.
 */
val SUBJECT_ALT_NAME_OID: ByteArray = byteArrayOf(0x06, 0x03, 0x55, 0x1D, 0x11)

/**
 * Appends a DER length: one byte below 128, else 0x80 plus the count of the big-endian bytes
 * that follow.
 */
fun appendDerLength(length: Int, out: MutableList<Byte>) {
    if (length < 0x80) {
        out.add(length.toByte())
        return
    }
    val bytes = mutableListOf<Byte>()
    var rest = length
    while (rest > 0) {
        bytes.add(0, (rest and 0xFF).toByte())
        rest = rest shr 8
    }
    out.add((0x80 or bytes.size).toByte())
    out.addAll(bytes)
}
