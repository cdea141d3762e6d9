package app.sizing

import com.dorrenia.wish.api_models.core.product.SizingSuggestionsCountrySpec
import com.dorrenia.wish.api_models.core.product.SizingSuggestionsInitialStateSpec
import com.dorrenia.wish.api_models.core.product.SizingSuggestionsSizeSpec

fun SizingSuggestionsSizeSpec.toSizeItem() = SizingSuggestionsSizeSpec2(
    displayName = displayName,
    value = value,
)

fun SizingSuggestionsCountrySpec.toCountryItem() =
    SizingSuggestionsCountrySpec2(name = name, code = code)

/**
 * Field names change here: unselectedSizeText becomes unselectedCountrySizeOptionText, and
 * defaultSuggestionText becomes countryPromptText. selectedCountry is passed through unmapped.
 */
fun SizingSuggestionsInitialStateSpec.toInitialState() =
    SizingSuggestionsInitialStateSpec2(
        sectionTitle = sectionTitle,
        pickerTitle = pickerTitle,
        countries = countryOptions.map { it.toCountryItem() },
        selectedCountry = selectedCountry,
        sizeOptions = sizeOptions.map { it.toSizeItem() },
        unselectedCountrySizeOptionText = unselectedSizeText,
        countryPromptText = defaultSuggestionText,
    )
