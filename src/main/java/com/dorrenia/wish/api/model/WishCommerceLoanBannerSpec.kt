package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The cart's banner offering to pay later with a commerce loan (commerce_loan_banner_spec). */
@Parcelize
data class WishCommerceLoanBannerSpec(
    val title: String?,
    val description: String?,
) : Parcelable {

    constructor(json: JSONObject) : this(JsonArrays.optString(json, "title"), JsonArrays.optString(json, "description"))
}
