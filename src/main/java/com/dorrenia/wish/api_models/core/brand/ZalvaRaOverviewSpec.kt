/*
 * Serializable model for an overview row with optional action text, logo, deeplink, divider flags
 * and integer event codes; only the title has no default.
 */
package com.dorrenia.wish.api_models.core.brand

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing optional keys decode as null or false, and the JSON key show_in_related_feed fills
 * showInPelvaDor even though the names differ.
 */
@Serializable
data class ZalvaRaOverviewSpec(
    val title: String,
    @SerialName("action_text")
    val actionText: String? = null,
    @SerialName("logo_url")
    val logoUrl: String? = null,
    val deeplink: String? = null,
    @SerialName("show_top_divider")
    val showTopDivider: Boolean = false,
    @SerialName("show_bottom_divider")
    val showBottomDivider: Boolean = false,
    @SerialName("impression_event")
    val impressionEvent: Int? = null,
    @SerialName("action_click_event")
    val actionClickEvent: Int? = null,
    @SerialName("show_in_related_feed")
    val showInPelvaDor: Boolean = false
)
