/*
 * Holds a product info block decoded with kotlinx.serialization: optional title, subtitle, image,
 * text placement, deeplink and tracking ids. Every field defaults to null, so JSON that leaves out
 * any key still decodes.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InfoImageSpec(
    val title: TextSpec? = null,
    val subtitle: TextSpec? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("impression_event") val impressionEvent: Int? = null,
    @SerialName("text_start_constraint_percent") val textStartConstraintPercent: Double? = null,
    @SerialName("text_end_constraint_percent") val textEndConstraintPercent: Double? = null,
    @SerialName("text_container_gravity") val textContainerGravity: String? = null,
    val deeplink: String? = null,
    @SerialName("click_event_id") val clickEventId: Int? = null,
)
