/*
 * Section model that nests a full page description, where only the icon URL may be absent or null
 * in the JSON.
 */
package com.dorrenia.wish.api_models.core.brand

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrandedBuyerGuaranteeSection(
    val title: String,
    val subtitle: String,
    @SerialName("icon_url") val iconUrl: String? = null,
    @SerialName("page_info") val pageInfo: BrandedBuyerGuaranteePageInfo,
    val type: Int
)
