/*
 * Builds a flat map of string values that describes how one media item is being viewed. It
 * combines fields from the receiver's video info and product list with the session, player and
 * list-position state passed in by the caller.
 */
package com.dorrenia.wish.api.model

import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer

/**
 * The receiver may be null, and then every entry taken from it is null. Player duration and
 * position are milliseconds divided by 1000.0, so 12500 ms becomes "12.5". A missing player or a
 * null optional argument gives the text "null". A null or empty productId falls back to the first
 * product's id.
 */
fun MediaSpec?.getExtraInfo(
    source: SolmeLiaSource,
    sessionId: String,
    videoPlayer: ExoPlayer?,
    productCategory: String?,
    productId: String? = "",
    adapterPosition: Int? = -1,
    hasVideoRestarted: Boolean? = null,
    downgradedUrl: Uri? = null,
    isVideoSoundOn: Boolean? = null,
    isVideoCollection: Boolean? = null,
    collectionPidPos: Int? = null
): Map<String, String?> = mapOf(
    "source" to source.value.toString(),
    "video_url" to (downgradedUrl?.toString() ?: this?.videoInfo?.getUrlString(null)),
    "product_id" to ( if (!productId.isNullOrEmpty()) productId else this?.productsList?.firstOrNull()?.productId),
    "video_id" to this?.videoInfo?.videoId,
    "merchant_id" to this?.videoInfo?.merchantId,
    "session_id" to sessionId,
    "product_category" to productCategory,
    "video_duration" to (videoPlayer?.let { it.duration / 1000.0 }).toString(),
    "current_viewed" to (videoPlayer?.let { it.currentPosition / 1000.0 }).toString(),
    "trevi_src" to this?.treviSrc,
    "adapter_position" to adapterPosition.toString(),
    "has_video_restarted" to hasVideoRestarted.toString(),
    "external_audio_url" to this?.videoInfo?.externalAudioUrl,
    "is_video_sound_on" to isVideoSoundOn.toString(),
    "is_video_collection" to isVideoCollection.toString(),
    "collection_pid_pos" to collectionPidPos.toString()
)
