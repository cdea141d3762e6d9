/*
 * Holds flat-rate shipping data as one serializable data class, mapping snake_case JSON keys to
 * properties that carry a style number, progress specs and text specs.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload that lacks any key still decodes, giving a style of
 * 0, null specs and a false refresh flag. The refresh flag is a nullable Boolean, so an explicit
 * JSON null decodes to null rather than false. That flag and the progress specs list are var, so
 * they can change after decoding.
 */
@Serializable
data class FlatRateShippingV3InfoSpec(
    @SerialName("pdp_shipping_section_style")
    val pdpShippingSectionStyle: Int = 0,
    @SerialName("flat_rate_shipping_progress_spec")
    val flatRateShippingProgressSpec: InfoProgressSpec? = null,
    @SerialName("flat_rate_shipping_extra_shipping_options_text_spec")
    val flatRateShippingExtraShippingOptionsTextSpec: TextSpec? = null,
    @SerialName("flat_rate_shipping_view_all_shipping_options_text_spec")
    val flatRateShippingViewAllShippingOptionsTextSpec: TextSpec? = null,
    @SerialName("flat_rate_shipping_section_popup_title_spec")
    val flatRateShippingSectionPopupTitleSpec: TextSpec? = null,
    @SerialName("should_refresh_flat_rate_shipping")
    var shouldRefreshFlatRateShipping: Boolean? = false,
    @SerialName("flat_rate_shipping_progress_specs")
    var flatRateShippingProgressSpecs: List<InfoProgressAggregateSpec>? = null,
)
