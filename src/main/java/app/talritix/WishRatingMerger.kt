package app.talritix

import com.dorrenia.wish.api.model.WishRating

/**
 * Merges [newItems] into [existingItems], keyed by video_id.
 *
 * Items in [existingItems] whose video_id matches a fetched item are replaced with the fetched version.
 * Fetched items with a non-empty video_id and an extra_video are appended, and entries sharing a
 * video_id are then reduced to the first one.
 */
fun mergeByVideoId(existingItems: List<WishRating>, newItems: List<WishRating>): List<WishRating> {
    // If newItems repeats a video id, associateBy keeps the last one. All null video ids share one
    // key, so a null matches a null.
    val newByVideoId = newItems.associateBy { it.videoId }

    // Replace existing items with fetched versions if video_id matches,
    // otherwise keep the existing item.
    val merged = existingItems.map { existing ->
        newByVideoId[existing.videoId] ?: existing
    }

    // Append fetched items that have a video_id and an extra_video; duplicates by video_id keep the first entry.
    val appended = newItems.filter { it.videoId.isNullOrEmpty().not() && it.extraVideo != null }
    // distinctBy keeps the first entry, so a replaced item keeps its old position. Example:
    // existing [A1, B1] and new [B2, C2] give [A1, B2, C2].
    return (merged + appended).distinctBy { it.videoId }
}
