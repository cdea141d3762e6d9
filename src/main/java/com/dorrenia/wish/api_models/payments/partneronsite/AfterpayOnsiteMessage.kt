/*
 * Holds the data for an Afterpay on-site message as an immutable serializable value.
 */
package com.dorrenia.wish.api_models.payments.partneronsite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all three keys.
 */
@Serializable
data class AfterpayOnsiteMessage(
    @SerialName("afterpay_configuration_spec")
    val afterpayConfigurationSpec: AfterpayConfigurationSpec,
    @SerialName("total_amount")
    val totalAmount: String,
    @SerialName("impression_event_id")
    val impressionEventId: Int
)
