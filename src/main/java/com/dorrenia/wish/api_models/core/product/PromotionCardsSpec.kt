/*
 * Serializable wrapper for an optional banner, null when the key is absent.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.Serializable

@Serializable
data class PromotionCardsSpec(
    val banner: PromotionCardsSpecModel? = null
)
