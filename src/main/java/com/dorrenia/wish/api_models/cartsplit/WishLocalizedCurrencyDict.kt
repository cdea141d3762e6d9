package com.dorrenia.wish.api_models.cartsplit

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either field may be null, so an amount can arrive without its currency code.
 */
@Serializable
data class WishLocalizedCurrencyDict(
    @SerialName("localized_value") val localizedValue: Double?,
    @SerialName("currency_code") val currencyCode: String?
)
