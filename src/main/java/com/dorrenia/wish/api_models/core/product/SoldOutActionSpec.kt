/*
 * Defines the JSON shape of a sold-out action: a navigation type, an optional deeplink, three
 * optional nested specs and two event integers, mapped from snake_case keys.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * navigationType has no default, so decoding fails without navigation_type; other missing keys
 * become null, or -1 for both event fields.
 */
@Serializable
data class SoldOutActionSpec(
    @SerialName(value = "navigation_type") val navigationType: Int,
    val deeplink: String? = null,
    @SerialName(value = "sold_out_banner_spec") val soldOutBannerSpec: SoldOutBannerSpec? = null,
    @SerialName(value = "incentive_bottom_sheet_spec") val incentiveBottomSheetSpec: SoldOutIncentiveBottomSheetSpec? = null,
    @SerialName(value = "replace_related_row_header_spec") val replaceRelatedRowHeaderSpec: SoldOutReplaceRelatedRowHeaderSpec? = null,
    @SerialName(value = "landing_page_impression_event") val landingPageImpressionEvent: Int = -1,
    @SerialName(value = "product_click_event") val productClickEvent: Int = -1,
)
