/*
 * Serializable pair of optional video strings, null when absent.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class BoostVideos(
    val boomerang: String? = null,
    val standard: String? = null
)
