package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.address.ValuedEnum
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * One row of a bottom sheet's body: a text (which may carry a bullet), a divider or an image. Only
 * the spec of the row's type is set.
 */
@Parcelize
data class WishBottomSheetContentWrapper(
    val contentType: WishBottomSheetRowContentType?,
    val textSpec: WishRichTextViewSpec?,
    val divider: WishBottomSheetDividerSpec?,
    val imageSpec: WishImageSpec?,
) : Parcelable {

    enum class WishBottomSheetRowContentType(override val value: Int) : ValuedEnum.ValueEnum {
        TEXT(1),
        DIVIDER(2),
        IMAGE(3),
    }

    constructor(json: JSONObject) : this(
        contentType = ValuedEnum.fromValue(WishBottomSheetRowContentType::class.java, json.optInt("content_type")),
        textSpec = json.optJSONObject("text_spec")?.let { WishRichTextViewSpec(it) },
        divider = json.optJSONObject("divider_spec")?.let { WishBottomSheetDividerSpec(it) },
        imageSpec = json.optJSONObject("image_spec")?.let { spec ->
            spec.optString("image_url").takeIf { it.isNotEmpty() }?.let {
                WishImageSpec(it, null, null, null, null, null, null).copyWithCustomFields(spec)
            }
        },
    )
}
