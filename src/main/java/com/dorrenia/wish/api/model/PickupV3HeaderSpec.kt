package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The store-pickup header over the cart (pickup_v3_header_spec): its title and description. */
@Parcelize
data class PickupV3HeaderSpec(
    val title: String?,
    val description: String?,
) : Parcelable {

    constructor(json: JSONObject) : this(JsonArrays.optString(json, "title"), JsonArrays.optString(json, "description"))
}
