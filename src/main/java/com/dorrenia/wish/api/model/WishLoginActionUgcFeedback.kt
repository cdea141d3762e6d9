package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A login action showing the user how often their reviews were seen, with a product to rate next. */
@Parcelize
class WishLoginActionUgcFeedback(
    val totalViews: Int,
    val intervalText: String?,
    val descriptionString: String?,
    val ratableProduct: WishUgcRatableProduct?,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optInt("total_views"),
        json.optString("interval_text").ifEmpty { null },
        json.optString("description_string").ifEmpty { null },
        json.optJSONObject("ratable_product")?.let { WishUgcRatableProduct(it) },
    )
}
