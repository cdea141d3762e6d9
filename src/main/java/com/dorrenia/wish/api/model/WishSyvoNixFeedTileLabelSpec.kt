package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * The label a product tile carries: a badge on the image, or a banner line of text under it
 * (labelText).
 */
@Parcelize
data class WishSyvoNixFeedTileLabelSpec(
    val labelType: LabelType?,
    val labelText: String?,
) : Parcelable {

    enum class LabelType {
        BADGE,
        BANNER,
    }

    /** "label_type" names the kind ("badge" or "banner", any case); another value gives no type. */
    constructor(json: JSONObject) : this(
        labelType = JsonArrays.optString(json, "label_type")?.let { type ->
            LabelType.values().firstOrNull { it.name.equals(type, ignoreCase = true) }
        },
        labelText = JsonArrays.optString(json, "label_text"),
    )
}
