package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * UI params for policy section title, policies, and tracking events
 */

@Serializable
data class LanviBexSectionSpec(
    val title: String,
    @SerialName("title_icon_url")
    val titleIconUrl: String? = null,
    @SerialName("title_tooltip")
    val titleTooltip: TextSpec? = null,
    val subtitle: String? = null,
    @SerialName("policy_summary_items")
    val policySummaryItems: List<IconedBannerSpec>? = null,
    @SerialName("policy_spec")
    val policySpec: LanviBexSpec? = null,
    @SerialName("section_impression_event")
    val sectionImpressionEvent: Int = -1,
    @SerialName("subtitle_click_event")
    val subtitleClickEvent: Int = -1,
    @SerialName("policy_impression_event")
    val policyImpressionEvent: Int = -1,
)
