package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The popup that tells the user the shop does not ship to their country. */
@Parcelize
class WishNotShippableCountryPopupSpec(
    val title: String?,
    val description: String?,
    val confirmButtonText: String?,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optString("title").ifEmpty { null },
        json.optString("description").ifEmpty { null },
        json.optString("confirm_button_text").ifEmpty { null },
    )
}
