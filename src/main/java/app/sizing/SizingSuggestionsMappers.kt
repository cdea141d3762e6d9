/*
 * Converts API-model sizing specs into the app's own sizing types; nested lists are mapped element
 * by element, keeping their order.
 */
package app.sizing

import com.dorrenia.wish.api_models.core.product.SizingSuggestionsCountrySpec as CountrySpec
import com.dorrenia.wish.api_models.core.product.SizingSuggestionsInitialStateSpec as InitialStateSpec
import com.dorrenia.wish.api_models.core.product.SizingSuggestionsSizeSpec

/**
 * Copies display name and value into the parcelable app type.
 */
fun SizingSuggestionsSizeSpec.toSizeItem() = SizingSuggestionsSizeSpec2(
    displayName = displayName,
    value = value,
)

/**
 * Keeps only name and code from the API country spec.
 */
fun CountrySpec.toCountryItem() =
    SizingSuggestionsCountrySpec(name = name, code = code)

/** selectedCountry is passed through unmapped. */
fun InitialStateSpec.toInitialState() =
    SizingSuggestionsInitialStateSpec(
        sectionTitle = sectionTitle,
        pickerTitle = pickerTitle,
        countryOptions = countryOptions.map { it.toCountryItem() },
        selectedCountry = selectedCountry,
        sizeOptions = sizeOptions.map { it.toSizeItem() },
        unselectedSizeText = unselectedSizeText,
        defaultSuggestionText = defaultSuggestionText,
    )
