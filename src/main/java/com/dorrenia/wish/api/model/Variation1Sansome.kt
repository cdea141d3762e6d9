package com.dorrenia.wish.api.model

/**
 * One variation of a product: its optional color, its size, its SKU, whether it is in stock and
 * its price.
 */
data class Variation1Sansome(
    val color: Color?,
    val size: Size,
    val sku: String?,
    val inStock: Boolean,
    val localizedCurrency: LocalizedCurrency,
) {
    data class Color(
        val value: String,
        val display: String = value,
    )

    data class Size(
        val value: String,
        val display: String = value,
    )

    /**
     * usdValue orders prices; formattedStr is the shown price and formattedStrStrike the struck
     * list price, if any.
     */
    data class LocalizedCurrency(
        val usdValue: Double,
        val formattedStr: String?,
        val formattedStrStrike: String?,
    )
}
