/*
 * Serializable API model for an overview block: optional title, required styled text and deeplink
 * (read from the JSON key "deeplink", the property name), plus optional integer click and
 * impression event codes.
 */
package com.dorrenia.wish.api_models.incentives.bralelio

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BraleLioOverviewSpec(
    @SerialName("title")
    val title: String? = null,
    @SerialName("text_spec")
    val textSpec: TextSpec,
    val deeplink: String,
    @SerialName("click_event")
    val clickEvent: Int? = null,
    @SerialName("impression_event")
    val impressionEvent: Int? = null,
)
