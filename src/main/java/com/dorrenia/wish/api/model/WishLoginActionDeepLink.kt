package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A login action that opens a deep link. */
@Parcelize
class WishLoginActionDeepLink(
    val deeplink: String?,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optString("deeplink").ifEmpty { null },
    )
}
