package timestamp

import java.time.OffsetDateTime

/**
 * A point in time as the API sends it: an RFC 3339 date-time with its offset. toString gives the
 * same form back, so Rfc3339Parser reads what it writes.
 */
class ApiModel(val dateTime: OffsetDateTime) {
    override fun toString(): String = dateTime.toString()
}
