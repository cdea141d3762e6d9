/*
 * Holds banner content decoded from snake_case JSON keys through kotlinx.serialization; the title,
 * subtitle and promo code are TextSpec, while the image, deeplink and guider name are plain
 * strings.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys absent from the JSON take their defaults: null for every field except isDismissable, which
 * becomes true.
 */
@Serializable
data class UrgentInfoBannerSpec(
    val title: TextSpec? = null,
    val subtitle: TextSpec? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    val deeplink: String? = null,
    @SerialName("seen_guider_name") val seenGuiderName: String? = null,
    @SerialName("promo_code") val promoCode: TextSpec? = null,
    @SerialName("is_dismissable") val isDismissable: Boolean = true,
)
