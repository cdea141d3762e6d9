/*
 * Forwards tile click and impression events, with their positions, to the FeedTileLogger
 * singleton. The constructor's extra fields are merged into each event's own fields. Both log
 * methods skip logging and return null when no fields are given.
 */
package tiles.logging

import feed2.FeedTileLogger

/**
 * Utility class for logging impressions and clicks
 */
class TileLogger(private val loggingFieldsExtras: Map<String, String>? = null) {

    /**
     * On duplicate keys the extras win, because Map plus keeps the right-hand value; for example,
     * {"a":"1"} with extras {"a":"2"} logs {"a":"2"}.
     */
    private fun mergeLoggingFields(loggingFields: Map<String, String>): Map<String, String> {
        return if (loggingFieldsExtras != null) {
            loggingFields + loggingFieldsExtras
        } else {
            loggingFields
        }
    }

    fun logClick(tilePosition: Int, loggingFields: Map<String, String>?): Unit? =
        loggingFields?.let {
            FeedTileLogger.getInstance().logAction(
                mergeLoggingFields(it),
                FeedTileLogger.TileAction.CLICKED,
                tilePosition
            )
        }

    fun logImpression(tilePosition: Int, loggingFields: Map<String, String>?): Unit? =
        loggingFields?.let {
            FeedTileLogger.getInstance().logAction(
                mergeLoggingFields(it),
                FeedTileLogger.TileAction.IMPRESSION,
                tilePosition
            )
        }
}
