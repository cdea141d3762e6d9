/*
 * Holds serializable data for a feed collection tile: title and subtitle text, a deeplink, and
 * optional image, template, urgency banner and timer.
 */
package com.dorrenia.wish.api_models.core.feed

import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.common.TimerTextViewSpec
import kotlinx.serialization.Serializable

/**
 * Unlike the other nullable fields, feedTag has no default value.
 */
@Serializable
data class CollectionTileSpec(
    val imageUrl: String? = null,
    val titleSpec: TextSpec,
    val subtitleSpec: TextSpec,
    val templateType: Int? = null,
    val feedTag: String?,
    val deeplink: String,
    val tileUrgencyBannerSpec: TextSpec? = null,
    val timerSpec: TimerTextViewSpec? = null,
)
