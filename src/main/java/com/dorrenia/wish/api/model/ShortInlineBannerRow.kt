/*
 * Holds one banner row's position, text specs, image URLs, deeplink and analytics key, and makes
 * it Parcelable. The two text specs travel as nested Parcelables, while the rest are plain strings
 * plus the leading row number. The getExtraInfo extension turns a row into an analytics map.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ShortInlineBannerRow(
        val rowNum: Int,
        val titleTextSpec: WishTextViewSpec?,
        val actionTextSpec: WishTextViewSpec?,
        val actionIconUrl: String?,
        val actionBackgroundImageUrl: String?,
        val backgroundImageUrl: String?,
        val actionDeeplink: String?,
        val analyticsKey: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(rowNum)
        // writeParcelable records null for a missing spec, so readParcelable returns null for it
        // on the way back.
        writeParcelable(titleTextSpec, flags)
        writeParcelable(actionTextSpec, flags)
        writeString(actionIconUrl)
        writeString(actionBackgroundImageUrl)
        writeString(backgroundImageUrl)
        writeString(actionDeeplink)
        writeString(analyticsKey)
    }

    companion object CREATOR : Parcelable.Creator<ShortInlineBannerRow> {
        override fun createFromParcel(parcel: Parcel): ShortInlineBannerRow {
            return ShortInlineBannerRow(
                parcel.readInt(),
                parcel.readParcelable(ShortInlineBannerRow::class.java.classLoader),
                parcel.readParcelable(ShortInlineBannerRow::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShortInlineBannerRow?> = arrayOfNulls(size)
    }
}

/**
 * The map always has both keys, even for a null receiver. There analytics_key becomes null but
 * row_num becomes the text "null", because toString on a nullable Int yields that. For example,
 * rowNum 3 with key "a" gives analytics_key "a" and row_num "3".
 */
fun ShortInlineBannerRow?.getExtraInfo(): Map<String, String?> {
    return mapOf(
        "analytics_key" to this?.analyticsKey,
        "row_num" to this?.rowNum.toString()
    )
}
