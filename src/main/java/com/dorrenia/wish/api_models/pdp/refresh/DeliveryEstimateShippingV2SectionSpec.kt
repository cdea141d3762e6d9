/*
 * Describes a delivery-estimate shipping section as a kotlinx-serializable data class that maps
 * snake_case payload keys onto properties. Only the title spec and impression event must be
 * present when decoding.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import com.dorrenia.wish.api_models.common.IconedBannerSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be absent from the payload: the two click-related event codes then
 * decode to -1, and each nullable field decodes to null.
 */
@Serializable
data class DeliveryEstimateShippingV2SectionSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec,
    @SerialName("impression_event")
    val impressionEvent: Int,
    @SerialName("action_click_event")
    val actionClickEvent: Int = -1,
    @SerialName("on_action_click_impression_event")
    val onActionClickImpressionEvent: Int = -1,
    @SerialName("subtitle_text_spec")
    val subtitleTextSpec: TextSpec? = null,
    @SerialName("deeplink")
    val deeplink: String? = null,
    @SerialName("info_placeholder")
    val infoPlaceholder: String? = null,
    @SerialName("shipping_options_disclaimer_banner_spec")
    val shippingOptionsDisclaimerBannerSpec: IconedBannerSpec? = null,
    @SerialName("save_on_shipping_action_spec")
    val saveOnShippingActionSpec: TextSpec? = null
)
