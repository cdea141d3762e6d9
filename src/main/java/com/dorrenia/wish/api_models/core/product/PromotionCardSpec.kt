/*
 * Serializable promotion card with text, image, link and ids under snake_case keys.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PromotionCardSpec(
    val title: TextSpec?,
    val subtitle: TextSpec?,
    @SerialName("image_url") val imageUrl: String?,
    val deeplink: String?,
    @SerialName("card_id") val cardId: String?,
    @SerialName("log_event_id") val logEventId: Int?
)
