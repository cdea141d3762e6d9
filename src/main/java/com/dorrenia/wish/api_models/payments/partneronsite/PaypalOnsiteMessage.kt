/*
 * Holds one PayPal message: its display text, an impression event id and a learn-more link.
 */
package com.dorrenia.wish.api_models.payments.partneronsite

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any of the three keys is missing.
 */
@Serializable
data class PaypalOnsiteMessage(
    @SerialName("text_spec")
    val textSpec: TextSpec,
    @SerialName("impression_event_id")
    val impressionEventId: Int,
    @SerialName("learn_more_url")
    val learnMoreUrl: String,
)
