package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Margins, paddings and size of a view in px; a null value leaves the view's own value in place.
 * Leading and trailing are left and right.
 */
data class WishDimensionSpec(
    val marginLeftPx: Int? = null,
    val marginTopPx: Int? = null,
    val marginRightPx: Int? = null,
    val marginBottomPx: Int? = null,
    val paddingLeftPx: Int? = null,
    val paddingTopPx: Int? = null,
    val paddingRightPx: Int? = null,
    val paddingBottomPx: Int? = null,
    val heightPx: Int? = null,
    val widthPx: Int? = null,
) : Parcelable {
    val margin_leading: Int? get() = marginLeftPx
    val margin_top: Int? get() = marginTopPx
    val margin_trailing: Int? get() = marginRightPx
    val margin_bottom: Int? get() = marginBottomPx
    val padding_leading: Int? get() = paddingLeftPx
    val padding_top: Int? get() = paddingTopPx
    val padding_trailing: Int? get() = paddingRightPx
    val padding_bottom: Int? get() = paddingBottomPx
    val height: Int? get() = heightPx
    val width: Int? get() = widthPx

    override fun describeContents(): Int = 0

    /** Each value is a presence flag (0 or 1) followed by the value when present, in constructor order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(
            marginLeftPx, marginTopPx, marginRightPx, marginBottomPx,
            paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx, heightPx, widthPx,
        ).forEach { value ->
            if (value == null) dest.writeInt(0) else {
                dest.writeInt(1)
                dest.writeInt(value)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishDimensionSpec> = object : Parcelable.Creator<WishDimensionSpec> {
            override fun createFromParcel(parcel: Parcel): WishDimensionSpec {
                val values = List(10) { if (parcel.readInt() == 0) null else parcel.readInt() }
                return WishDimensionSpec(
                    values[0], values[1], values[2], values[3], values[4],
                    values[5], values[6], values[7], values[8], values[9],
                )
            }

            override fun newArray(size: Int): Array<WishDimensionSpec?> = arrayOfNulls(size)
        }
    }
}
