/*
 * Holds a daily login notification decoded from JSON by kotlinx.serialization, mapping snake_case
 * keys onto properties.
 */
package com.dorrenia.wish.api_models.notifications

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key decodes as null instead of failing.
 */
@Serializable
data class DailyLoginMessage(
    @SerialName("coupon_code")
    val couponCode: String? = null,
    @SerialName("discount_amount")
    val discountAmount: Int? = null,
    @SerialName("max_discount_amount")
    val maxDiscountAmount: String? = null,
    @SerialName("unformatted_message")
    val unformattedMessage: String? = null
)
