package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/** The branded feed of a category tab: its brand categories, and whether the header shows its banner. */
@Parcelize
class WishEvveNoInfo(
    val brandedCategories: List<WishCategory>,
    private val showBanner: Boolean,
) : Parcelable {

    constructor(json: JSONObject) : this(
        brandedCategories = if (JsonArrays.hasValue(json, "branded_categories")) {
            JsonArrays.parseArray(json, "branded_categories") { WishCategory(it) }
        } else {
            emptyList()
        },
        showBanner = json.optBoolean("show_banner", false),
    )

    fun shouldShowBanner(): Boolean = showBanner
}
