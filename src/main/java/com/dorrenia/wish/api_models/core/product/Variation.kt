package com.dorrenia.wish.api_models.core.product

/**
 * Zero or negative inventory counts as out of stock.
 */
fun Variation.inStock() = inventory > 0
