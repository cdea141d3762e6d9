/*
 * Forwards a picked country, with the product id given at construction, to the view model's
 * selectCountry; a null country is ignored, and invoke lets it serve as a function.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import app.sizing.SizingSuggestionsCountrySpec

class CountryChangeListener(
    private val viewModel: SizingSuggestionsViewModel,
    private val commerceProductId: String
) : (SizingSuggestionsCountrySpec?) -> Unit {
    fun onCountryChanged(country: SizingSuggestionsCountrySpec?) {
        country?.let {
            viewModel.selectCountry(it, commerceProductId)
        }
    }

    override fun invoke(country: SizingSuggestionsCountrySpec?) {
        onCountryChanged(country)
    }
}
