/*
 * Holds one named bar and its ratio; both fields have no default, so decoding fails when either
 * key is missing.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class RatingSizeSummaryBar(
    val ratio: Double,
    val name: String,
)
