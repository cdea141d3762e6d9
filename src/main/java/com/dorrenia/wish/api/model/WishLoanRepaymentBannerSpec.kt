package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The cart's banner about a commerce loan that is due for repayment (repayment_banner_spec). */
@Parcelize
data class WishLoanRepaymentBannerSpec(
    val title: String?,
    val description: String?,
) : Parcelable {

    constructor(json: JSONObject) : this(JsonArrays.optString(json, "title"), JsonArrays.optString(json, "description"))
}
