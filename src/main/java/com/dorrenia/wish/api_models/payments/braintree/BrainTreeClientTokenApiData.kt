/*
 * Carries a Braintree client token, read from the required JSON key client_token.
 */
package com.dorrenia.wish.api_models.payments.braintree

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrainTreeClientTokenApiData(
    @SerialName("client_token")
    val clientToken: String
)
