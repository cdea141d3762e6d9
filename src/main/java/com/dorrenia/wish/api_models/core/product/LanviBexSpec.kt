/*
 * Holds a serializable banner block: an optional overview banner, a list of policy detail banners,
 * footnote texts and an integer impression event, each read from a snake_case JSON key.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the other fields, policyDetails has no default, so its key must be present when decoding,
 * though its value may be null.
 */
@Serializable
data class LanviBexSpec(
    @SerialName("overview_text_spec")
    val overviewTextSpec: IconedBannerSpec? = null,
    @SerialName("policy_details")
    val policyDetails: List<IconedBannerSpec>?,
    @SerialName("footnote_text_specs")
    val footnoteTextSpecs: List<TextSpec>? = null,
    @SerialName("details_impression_event")
    val detailsImpressionEvent: Int? = null,
)
