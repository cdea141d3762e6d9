/*
 * Decodes a delivery estimate's shipping section from snake_case JSON: a title, integer event
 * codes, and optional action text, subscription banner and deeplink.
 */
package com.dorrenia.wish.api_models.shipping.estimate

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only title_spec and impression_event are required; absent optional keys decode to null, or to -1
 * for the two action click event codes.
 */
@Serializable
data class DeliveryEstimateShippingSectionSpec(
    @SerialName("title_spec")
    val titleSpec: TextSpec,
    @SerialName("impression_event")
    val impressionEvent: Int,
    @SerialName("shipping_info_action_spec")
    val shippingInfoActionSpec: TextSpec? = null,
    @SerialName("action_click_event")
    val actionClickEvent: Int = -1,
    @SerialName("on_action_click_impression_event")
    val onActionClickImpressionEvent: Int = -1,
    @SerialName("subscription_banner_spec")
    val subscriptionBannerSpec: TextSpec? = null,
    @SerialName("subscription_dashboard_deeplink")
    val subscriptionDashboardDeeplink: String? = null,
)
