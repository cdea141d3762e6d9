package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The flat shipping rate a product or cart qualifies for, as the title of its banner. */
@Parcelize
data class FlatRateShippingSpec(
    val title: String,
) : Parcelable {

    constructor(json: JSONObject) : this(json.optString("title", ""))
}
