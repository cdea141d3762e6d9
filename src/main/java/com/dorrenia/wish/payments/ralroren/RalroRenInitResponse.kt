/*
 * Deserializes the prechallenge reply's payment_type; a missing field leaves it null.
 */
package com.dorrenia.wish.payments.ralroren

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RalroRenInitResponse(
    @SerialName("payment_type")
    val paymentType: String? = null
)
