/*
 * Decodes text in three steps: Base64 decode, a fixed per-character shift, then a second Base64
 * decode.
 */
package app.net

import android.util.Base64

class EncodedStringDecoder {
    private fun shiftChar(ch: Char): Char {
        val code = ch.code
        val base = code - 0x28

        // Subtracts 0x28 and wraps results below 0x20 toward 0x7F. For 'A' (0x41): 0x19 is below
        // 0x20, so the result is 0x7F-7=0x78.
        return if (base < 0x20) {
            0x7F - (0x20 - base)
        } else {
            base
        }.toChar()
    }

    fun decode2(encodedStr: String): String {
        val firstPass = Base64.decode(encodedStr, Base64.DEFAULT).toString(Charsets.UTF_8)
        val shifted = firstPass.map { shiftChar(it) }.joinToString(separator = "")
        val secondPass = Base64.decode(shifted, Base64.DEFAULT)

        return secondPass.toString(Charsets.UTF_8)
    }
    companion object {
    }
}
