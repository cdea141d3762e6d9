/*
 * Identifies a merchant: merchant_id must be present, while merchant_name may be missing and then
 * becomes null.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MerchantRatingInfo(
    @SerialName("merchant_id")
    val merchantId: String,
    @SerialName("merchant_name")
    val merchantName: String? = null,
)
