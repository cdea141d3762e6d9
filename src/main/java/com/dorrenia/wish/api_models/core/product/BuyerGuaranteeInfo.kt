/*
 * Holds page-level and section-level titles, subtitles, body text, an image URL, a list of page
 * items and a list of integers, each mapped from a snake_case JSON key by kotlinx.serialization.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.PageItemHolder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so decoding succeeds when any key is missing or
 * explicitly null, and callers must null-check each field before use.
 */
@Serializable
public data class BuyerGuaranteeInfo(
    @SerialName("collapsible_sections_to_expand")
    public val collapsibleSectionsToExpand: List<Int>? = null,
    @SerialName("page_items")
    public val pageItems: List<PageItemHolder>? = null,
    @SerialName("page_subtitle")
    public val pageSubtitle: String? = null,
    @SerialName("page_title")
    public val pageTitle: String? = null,
    @SerialName("section_body")
    public val sectionBody: String? = null,
    @SerialName("section_subtitle")
    public val sectionSubtitle: String? = null,
    @SerialName("section_title")
    public val sectionTitle: String? = null,
    @SerialName("section_title_img_url")
    public val sectionTitleImgUrl: String? = null,
)
