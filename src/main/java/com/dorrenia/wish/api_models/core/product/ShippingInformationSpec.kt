/*
 * Decoded shipping information block: a required title_spec TextSpec, plus optional information
 * text and two FAQ link strings that decode as null when their keys are absent.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShippingInformationSpec(
    @SerialName("information_spec")
    val informationSpec: TextSpec? = null,
    @SerialName("shipping_faq_deeplink")
    val shippingFaqDeeplink: String? = null,
    @SerialName("shipping_faq_deeplinking_string")
    val shippingFaqDeeplinkingString: String? = null,
    @SerialName("title_spec")
    val titleSpec: TextSpec
)
