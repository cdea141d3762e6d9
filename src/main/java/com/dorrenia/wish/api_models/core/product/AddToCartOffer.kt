/*
 * Serializable offer whose expiry, id and title are all required, so decoding fails if any key is
 * missing.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class AddToCartOffer(
    val expiry: String,
    val id: String,
    val title: String,
)
