/*
 * Holds one FAQ entry that always has a question and an answer, plus an optional link and link
 * text that default to null.
 */
package com.dorrenia.wish.api_models.shipping.estimate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionFaqItemSpec(
    val question: String,
    val answer: String,
    val link: String? = null,
    @SerialName("link_text")
    val linkText: String? = null
)
