package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param title title of the section
 * @param sectionImpressionEvent -1 by default, impression event for this policy summary section
 * @param policy_impression_event -1 by default, impression event for the policy
 * @param subtitleClickEvent -1 by default, event for a click on this section's subtitle
 * @param policySummaryItems items contained in the section
 */
@Serializable
data class PolicySummarySection(
    val title: String,
    @SerialName("section_impression_event")
    val sectionImpressionEvent: Int = -1,
    val policy_impression_event: Int = -1,
    @SerialName("subtitle_click_event")
    val subtitleClickEvent: Int = -1,
    @SerialName("policy_summary_items")
    val policySummaryItems: List<IconedBannerSpec>? = null,
)
