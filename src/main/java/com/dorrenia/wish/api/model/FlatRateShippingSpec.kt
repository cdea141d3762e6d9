package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * The flat shipping rate a product or cart qualifies for: the title and subtitle of its banner,
 * the texts of its info dialog, and how far the cart is towards it (0 to 1).
 */
@Parcelize
data class FlatRateShippingSpec(
    val title: String,
    val subtitle: String? = null,
    val dialogTitle: String? = null,
    val dialogSubtitle: String? = null,
    val progress: Double = 0.0,
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optString("title", ""),
        JsonArrays.optString(json, "subtitle"),
        JsonArrays.optString(json, "dialog_title"),
        JsonArrays.optString(json, "dialog_subtitle"),
        json.optDouble("progress", 0.0),
    )
}
