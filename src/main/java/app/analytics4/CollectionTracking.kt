/*
 * Sends a collection event with the campaign, collection and owner ids as extras.
 */
package app.analytics4

import analytics.EventLogger

object CollectionTracking {

    fun trackCollectionEvent(
        event: EventLogger.TrackingEvent,
        collection_id: String?,
        campaign_id: String?,
        collectionOwner: String?,
    ) {
        // Null ids become empty strings, so all three keys are always present.
        event.sendWithExtras(
            mapOf(
                "campaign_id" to (campaign_id ?: ""),
                "collection_id" to (collection_id ?: ""),
                "c_fo" to (collectionOwner ?: "")
            )
        )
    }
}
