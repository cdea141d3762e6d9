/*
 * Holds the serialized Last-Modified value. parseLastModified reads it with an English, RFC
 * 1123-style date pattern and returns null on any parse failure.
 */
package app.asset.remote

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Precondition(
    @SerialName("Last-Modified")
    val lastModified: String
) {
    fun parseLastModified(): Date? {
        return try {
            SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss zzz",
                Locale.ENGLISH
            ).parse(lastModified)
        } catch (e: Throwable) {
            null
        }
    }
}
