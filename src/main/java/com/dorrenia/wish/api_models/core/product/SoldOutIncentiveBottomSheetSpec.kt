/*
 * Holds the JSON-decoded content of a bottom sheet: title and subtitle texts, a button, an
 * optional image URL and coupon code, and optional integer event values.
 */
package com.dorrenia.wish.api_models.core.product

import com.dorrenia.wish.api_models.common.ButtonViewSpec
import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The title, subtitle and button specs have no defaults, so decoding fails when any of their keys
 * is missing. Every other field becomes null when its key is absent.
 */
@Serializable
data class SoldOutIncentiveBottomSheetSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec,
    @SerialName("subtitle_spec")
    val subtitleSpec: TextSpec,
    @SerialName("button_spec")
    val buttonSpec: ButtonViewSpec,
    @SerialName("image_url")
    val imageUrl: String? = null,
    @SerialName("coupon_code")
    val couponCode: String? = null,
    @SerialName("impression_event")
    val impressionEvent: Int? = null,
    @SerialName("action_click_event")
    val actionClickEvent: Int? = null,
    @SerialName("redirect_click_event")
    val redirectClickEvent: Int? = null,
    @SerialName("click_coupon_copy_event")
    val clickCouponCopyEvent: Int? = null,
)
