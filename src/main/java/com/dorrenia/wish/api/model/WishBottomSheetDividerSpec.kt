package com.dorrenia.wish.api.model

import android.graphics.Color
import android.os.Parcelable
import android.view.ViewGroup
import app.device.DisplayUtil
import app.device.JsonArrays
import com.dorrenia.wish.dialog.bottomsheet.wishbottomsheet.BottomSheetDividerRow
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * A divider between the rows of a bottom sheet: its color, thickness and vertical margins in dp.
 */
@Parcelize
data class WishBottomSheetDividerSpec(
    val color: String?,
    val heightDp: Int?,
    val marginTopDp: Int?,
    val marginBottomDp: Int?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        color = JsonArrays.optString(json, "color"),
        heightDp = if (JsonArrays.hasValue(json, "height")) json.optInt("height") else null,
        marginTopDp = if (JsonArrays.hasValue(json, "margin_top")) json.optInt("margin_top") else null,
        marginBottomDp = if (JsonArrays.hasValue(json, "margin_bottom")) json.optInt("margin_bottom") else null,
    )

    companion object {
        /** A null spec keeps the row's own divider; each value the spec gives replaces the row's. */
        @JvmStatic
        fun applyDividerSpec(row: BottomSheetDividerRow, spec: WishBottomSheetDividerSpec?) {
            if (spec == null) return
            spec.color?.let { runCatching { Color.parseColor(it) }.getOrNull() }?.let { row.setBackgroundColor(it) }
            val params = row.layoutParams as? ViewGroup.MarginLayoutParams
                ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            spec.heightDp?.let { params.height = DisplayUtil.dpToPx(it.toFloat()).toInt() }
            spec.marginTopDp?.let { params.topMargin = DisplayUtil.dpToPx(it.toFloat()).toInt() }
            spec.marginBottomDp?.let { params.bottomMargin = DisplayUtil.dpToPx(it.toFloat()).toInt() }
            row.layoutParams = params
        }
    }
}
