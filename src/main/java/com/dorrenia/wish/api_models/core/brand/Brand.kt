/*
 * Describes a brand as read from or written to JSON through kotlinx.serialization, with each
 * property bound to a snake_case key by @SerialName.
 */
package com.dorrenia.wish.api_models.core.brand

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * name, brandId and logoAspectRatio have no defaults, so input lacking them fails to decode, while
 * other missing keys fall back to null or an empty image list.
 */
@Serializable
data class Brand(

    @SerialName("name")
    val name: String,

    @SerialName("display_name")
    val displayName: String? = null,

    @SerialName("brand_id")
    val brandId: String,

    @SerialName("logo_url")
    val logoUrl: String? = null,

    @SerialName("logo_aspect_ratio")
    val logoAspectRatio: Double,

    @SerialName("promo_text")
    val promoText: String? = null,

    @SerialName("brand_images")
    val imageUrls: List<String> = emptyList(),

    @SerialName("collection_id")
    val collectionId: String? = null,

    @SerialName("tile_urgency_banner_spec")
    val tileUrgencyBannerSpec: TextSpec? = null
)
