/*
 * Holds the data for a Klarna on-site message as an immutable serializable value.
 */
package com.dorrenia.wish.api_models.payments.partneronsite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KlarnaOnsiteMessage(
    @SerialName("client_id")
    val clientId: String,
    @SerialName("placement_key")
    val placementKey: String,
    val locale: String,
    @SerialName("purchase_amount")
    val purchaseAmount: Long,
    val environment: String = "PLAYGROUND",
    val region: String = "NA",
    val theme: String = "LIGHT",
    @SerialName("impression_event_id")
    val impressionEventId: Int
)
