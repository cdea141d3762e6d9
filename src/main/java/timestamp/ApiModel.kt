package timestamp

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * A point in time as the API sends it: an RFC 3339 date-time with its offset. toString gives the
 * same form back, so Rfc3339Parser reads what it writes.
 */
class ApiModel(val dateTime: OffsetDateTime) {
    override fun toString(): String = dateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
}
