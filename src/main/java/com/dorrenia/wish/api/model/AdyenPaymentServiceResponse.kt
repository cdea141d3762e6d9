/*
 * Only transactionId is required; the others default to false or null.
 */
package com.dorrenia.wish.api.model

data class AdyenPaymentServiceResponse(
    val transactionId: String,
    val challengeRequired: Boolean? = false,
    val encryptedCard: String? = null,
    val riskResponse: RiskResponse? = null
)
