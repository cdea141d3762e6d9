/*
 * Describes one trust-signal list item that can be collapsed or expanded, with text, an icon URL
 * and click-event numbers, decoded by kotlinx.serialization.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys default to collapsed and to -1 for both event numbers; all other keys are required.
 */
@Serializable
class TrustSignalListItemSpec(
    @SerialName("item_name")
    val itemName: String,
    @SerialName("collapsed_by_default")
    val collapsedByDefault: Boolean = true,
    @SerialName("title_spec")
    val titleSpec: TextSpec,
    @SerialName("subtitle_spec")
    val subtitleSpec: TextSpec,
    @SerialName("icon_image_url")
    val iconImageUrl: String,
    @SerialName("expand_click_event")
    val expandClickEvent: Int = -1,
    @SerialName("collapse_click_event")
    val collapseClickEvent: Int = -1,
)
