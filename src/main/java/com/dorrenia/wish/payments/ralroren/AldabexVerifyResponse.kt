/*
 * Deserializes the verify reply's transaction_id; a missing field leaves it null.
 */
package com.dorrenia.wish.payments.ralroren

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AldabexVerifyResponse(
    @SerialName("transaction_id")
    val transactionId: String? = null
)
