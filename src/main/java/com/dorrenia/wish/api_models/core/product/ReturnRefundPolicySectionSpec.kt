/*
 * Models a return and refund policy section decoded from snake_case JSON keys; only the title is
 * required, and the other content fields default to null.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both event fields default to -1 when their keys are missing.
 */
@Serializable
data class ReturnRefundPolicySectionSpec(
    @SerialName("title")
    val title: String,
    @SerialName("subtitle")
    val subtitle: String? = null,
    @SerialName("policy_summary_sections")
    val policySummarySections: List<PolicySummarySection>? = null,
    @SerialName("module_impression_event")
    val moduleImpressionEvent: Int = -1,
    @SerialName("subtitle_click_event")
    val subtitleClickEvent: Int = -1,
    @SerialName("policy_details_content")
    val policySpec: LanviBexSpec? = null,
)
