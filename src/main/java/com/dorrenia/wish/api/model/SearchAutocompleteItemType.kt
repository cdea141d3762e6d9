/*
 * Gives each search autocomplete suggestion kind a fixed integer code through ValueEnum.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum.ValueEnum

enum class SearchAutocompleteItemType(
    override val value: Int,
) : ValueEnum {
    PRODUCT(1),
    TEXT(2),
    MERCHANT_PROFILE(3),
}
