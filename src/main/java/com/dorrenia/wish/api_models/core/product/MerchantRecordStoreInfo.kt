/*
 * Pairs a store label with its description, and both must be present when decoding.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class MerchantRecordStoreInfo(
    val label: String,
    val description: String,
)
