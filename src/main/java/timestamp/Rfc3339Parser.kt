package timestamp

import java.time.OffsetDateTime

/**
 * Reads RFC 3339 date-times ("2024-05-01T12:30:00Z", "2024-05-01T12:30:00.5+02:00"). A text in
 * any other form throws DateTimeParseException.
 */
object Rfc3339Parser {
    fun parse(text: String): ApiModel = ApiModel(OffsetDateTime.parse(text))
}
