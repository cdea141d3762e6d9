/*
 * Carries one product badge, mapping snake_case JSON keys onto properties through
 * kotlinx.serialization.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type, title and message have no defaults, so decoding fails without them; the other fields
 * default to null.
 */
@Serializable
data class ProductBadge(
  @SerialName("badge_type") val badgeType: Int,
  @SerialName("badge_title") val badgeTitle: String,
  @SerialName("badge_message") val badgeMessage: String,
  @SerialName("badge_extra_message") val badgeExtraMessage: String? = null,
  @SerialName("badge_short_description") val badgeShortDescription: String? = null,
  @SerialName("badge_deeplink") val badgeDeeplink: String? = null,
)
