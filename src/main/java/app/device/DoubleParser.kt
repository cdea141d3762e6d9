/*
 * Parses a nullable string as a Double, giving null for null or non-numeric input.
 */
package app.device

object DoubleParser {
    @JvmStatic
    fun parseDouble(doubleString: String?): Double? {
        return doubleString?.toDoubleOrNull()
    }
}
