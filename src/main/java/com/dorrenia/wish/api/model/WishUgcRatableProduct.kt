package com.dorrenia.wish.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** A product the user bought and may rate: its image and text, and the rate action's deep link. */
@Parcelize
class WishUgcRatableProduct(
    val productId: String?,
    val productImageUrl: String?,
    val productDescription: String?,
    val actionString: String?,
    val actionDeepLink: String?,
    val dismissString: String?,
) : Parcelable {
    constructor(json: JSONObject) : this(
        json.optString("product_id").ifEmpty { null },
        json.optString("product_image_url").ifEmpty { null },
        json.optString("product_description").ifEmpty { null },
        json.optString("action_string").ifEmpty { null },
        json.optString("action_deep_link").ifEmpty { null },
        json.optString("dismiss_string").ifEmpty { null },
    )
}
