package com.dorrenia.wish.api.model

import android.content.Context
import android.os.Parcelable
import app.device.JsonArrays
import com.dorrenia.wish.R
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A product or store badge: its type, title, message, link and priority. The server sends no art,
 * so every badge shows the one badge icon; featured badges (type 3) are told apart by colour.
 */
@Parcelize
data class WishProductBadge(
    val type: Int,
    val title: String?,
    val message: String?,
    val deeplink: String?,
    val priority: Int,
) : Parcelable {

    constructor(json: JSONObject) : this(
        type = json.optInt("badge_type", json.optInt("type")),
        title = JsonArrays.optString(json, "title"),
        message = JsonArrays.optString(json, "message"),
        deeplink = JsonArrays.optString(json, "deeplink"),
        priority = json.optInt("priority"),
    )

    @IgnoredOnParcel
    val badgeColor: Int = if (type == TYPE_FEATURED) R.color.orange else R.color.main_primary

    @IgnoredOnParcel
    val backgroundBadgeColor: Int = R.color.light_gray

    @IgnoredOnParcel
    val condensedBadgeColor: Int = badgeColor

    @IgnoredOnParcel
    val condensedBadgeIcon: Int = R.drawable.badge

    /** The icon used where a feed tile shows the badge by its picture alone. */
    @IgnoredOnParcel
    val badgeIcon: Int = condensedBadgeIcon

    /** The icon is as tall and as wide as the badge's text. */
    fun getBadgeIconWidth(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.badge_text_size)

    fun getBadgeIconHeight(context: Context): Int = context.resources.getDimensionPixelSize(R.dimen.badge_text_size)

    companion object {
        private const val TYPE_FEATURED = 3
    }
}
