package com.dorrenia.wish.api.model

import crashreporting.CrashReporter
import app.address.ValuedEnum
import org.json.JSONArray
import org.json.JSONException
import app.ui.extensions.ApiResponseParser

fun JSONArray?.searchAutocompleteList(): List<SearchAutocompleteItem>? {
    // A null array returns null, but an empty array returns an empty list.
    this ?: return null
    val list = ArrayList<SearchAutocompleteItem>()
    (0 until length()).forEach { index ->
        val jsonObject = getJSONObject(index)
        // A missing or non-integer "type" throws here and aborts the whole list.
        val typeValue = jsonObject.getInt("type")
        val searchType = ValuedEnum.fromValue(SearchAutocompleteItemType::class.java, typeValue)
        val item = when (searchType) {
            SearchAutocompleteItemType.PRODUCT -> ApiResponseParser.parseProductItem(jsonObject)
            SearchAutocompleteItemType.TEXT -> ApiResponseParser.parseTextItem(jsonObject)
            SearchAutocompleteItemType.MERCHANT_PROFILE -> ApiResponseParser.parseMerchantProfileItem(jsonObject)
            null -> null
        }
        // Unmatched entries are reported and skipped, so the other items still load.
        if (item != null) {
            list.add(item)
        } else {
            CrashReporter.recordException(
                JSONException("Invalid type value passed for SearchAutocompleteItem: $typeValue")
            )
        }
    }
    return list
}
