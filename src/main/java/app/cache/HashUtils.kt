package app.cache

import java.security.MessageDigest

object HashUtils {

    /** Lowercase hex SHA-256 of the value's UTF-8 bytes. */
    fun hash(value: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
