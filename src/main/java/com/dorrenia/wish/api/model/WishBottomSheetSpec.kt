package com.dorrenia.wish.api.model

import android.os.Parcelable
import app.device.JsonArrays
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A bottom sheet the server asks the app to show: a title and the rows of its body, top to bottom.
 */
@Parcelize
data class WishBottomSheetSpec(
    val titleSpec: WishTextViewSpec?,
    val bodyContent: List<WishBottomSheetContentWrapper>,
) : Parcelable {

    constructor(json: JSONObject) : this(
        titleSpec = json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
        bodyContent = JsonArrays.parseArray<WishBottomSheetContentWrapper>(json, "body_content") { WishBottomSheetContentWrapper(it) },
    )
}
