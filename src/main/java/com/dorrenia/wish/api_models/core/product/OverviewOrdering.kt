/*
 * Wraps an optional list of integers named order, which decodes to null when the key is missing or
 * null.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class OverviewOrdering(
    val order: List<Int>? = null,
)
