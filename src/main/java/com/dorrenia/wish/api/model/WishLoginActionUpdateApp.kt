package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A login action asking the user to update the app: the dialog's title and text. */
@Parcelize
class WishLoginActionUpdateApp(
    val title: String?,
    val description: String?,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optString("title").ifEmpty { null },
        json.optString("description").ifEmpty { null },
    )
}
