package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A login action's popup: a title, its text and the confirm button's text. */
@Parcelize
class WishLoginActionPopup(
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
