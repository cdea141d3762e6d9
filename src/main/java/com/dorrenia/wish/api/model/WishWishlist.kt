package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A user's wishlist: its name, owner, privacy, counts and the first products it shows as previews.
 * The name and privacy change when the owner renames it or makes it private, and the owner's
 * profile is attached once loaded.
 */
@Parcelize
data class WishWishlist(
    val wishlistId: String,
    var name: String,
    val userId: String?,
    var isPrivate: Boolean,
    val productCount: Int,
    val viewCount: Int,
    val defaultCoverUrl: String?,
    val productPreviews: List<WishProduct>?,
    var userObject: WishUser?,
    val extraInfo: Map<String, String>,
) : Parcelable {

    constructor(json: JSONObject) : this(
        wishlistId = json.optString("id", ""),
        name = json.optString("name", ""),
        userId = JsonArrays.optString(json, "user_id"),
        isPrivate = json.optBoolean("private"),
        productCount = json.optInt("size"),
        viewCount = json.optInt("view_count"),
        defaultCoverUrl = JsonArrays.optString(json, "default_cover_url"),
        productPreviews = if (JsonArrays.hasValue(json, "product_previews")) {
            JsonArrays.parseArray<WishProduct, JSONObject>(json, "product_previews") { WishProduct(it) }
        } else {
            null
        },
        userObject = json.optJSONObject("user")?.let { WishUser(it) },
        extraInfo = mapOf("wishlist_id" to json.optString("id", "")),
    )
}
