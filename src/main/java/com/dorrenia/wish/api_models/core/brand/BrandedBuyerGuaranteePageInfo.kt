/*
 * Guarantee page content decoded by kotlinx.serialization, with snake_case JSON keys mapped to
 * camelCase properties through SerialName.
 */
package com.dorrenia.wish.api_models.core.brand

import com.dorrenia.wish.api_models.common.PageItemHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any of these four keys is missing.
 */
@Serializable
data class BrandedBuyerGuaranteePageInfo(
    val title: String,
    val subtitle: String,
    @SerialName("header_img") val headerImg: String,
    @SerialName("page_items") val pageItems: List<PageItemHolder>
)
