package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import app.device.TimeParts
import app.ui.extensions.ApiResponseParser
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import java.util.Date

/**
 * A store as a followed-stores list and the store profile show it: its name, picture, rating,
 * approval date, whether the user follows it (null when unknown) and an optional banner.
 */
@Parcelize
data class WishMerchant(
    val merchantId: String,
    val uniqueName: String?,
    val displayName: String?,
    val imageUrl: String?,
    val rating: Double,
    val ratingCount: Int,
    val percentPositiveFeedback: Int,
    val approvedDate: Date?,
    val isFollowing: Boolean?,
    val bannerInfoSpec: IconedBannerSpec?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        merchantId = json.optString("id", json.optString("merchant_id", "")),
        uniqueName = JsonArrays.optString(json, "unique_name"),
        displayName = JsonArrays.optString(json, "display_name") ?: JsonArrays.optString(json, "name"),
        imageUrl = JsonArrays.optString(json, "image_url"),
        rating = json.optDouble("rating", 0.0),
        ratingCount = json.optInt("rating_count"),
        percentPositiveFeedback = json.optInt("percent_positive_feedback"),
        approvedDate = JsonArrays.optString(json, "approved_date")?.let { TimeParts.parseDate(it) },
        isFollowing = if (JsonArrays.hasValue(json, "is_following")) json.getBoolean("is_following") else null,
        bannerInfoSpec = json.optJSONObject("banner_info_spec")?.let { ApiResponseParser.parseIconedBannerSpec(it) },
    )

    fun setIsFollowing(isFollowing: Boolean): WishMerchant = copy(isFollowing = isFollowing)
}
