/*
 * Serializable bid and content settings; snake_case JSON keys map to camelCase properties, and any
 * missing field decodes as null.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BoostParameter(
    val bid: Double? = null,
    @SerialName("client_impression_bid")
    val clientImpressionBid: Double? = null,
    @SerialName("content_type")
    val contentType: Int? = null,
    val contents: List<String>? = null,
    val source: Int? = null
)
