package com.dorrenia.wish.activity.productdetails.featureviews

/**
 * When no display text is given, it falls back to the raw value.
 */
data class VariationSize(
    val value: String,
    val display: String = value,
    val status: VariationState,
)
