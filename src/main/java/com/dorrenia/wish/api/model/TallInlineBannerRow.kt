/*
 * Describes a banner row by its row number, three optional text specs and optional icon,
 * background, deeplink and analytics strings, and copies them to and from a Parcel. The private
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * exposes it to Android. The nullable strings rely on Parcel's own null handling, so no presence
 * flags are written.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TallInlineBannerRow(
    val rowNum: Int,
    val titleTextSpec: WishTextViewSpec?,
    val subtitleTextSpec: WishTextViewSpec?,
    val actionTextSpec: WishTextViewSpec?,
    val actionIconUrl: String?,
    val backgroundImageUrl: String?,
    val actionDeeplink: String?,
    val analyticsKey: String?
) : Parcelable {
    /**
     * Order is rowNum, three specs, four strings; reordering either side shifts every later field.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readParcelable(TallInlineBannerRow::class.java.classLoader),
        parcel.readParcelable(TallInlineBannerRow::class.java.classLoader),
        parcel.readParcelable(TallInlineBannerRow::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rowNum)
        parcel.writeParcelable(titleTextSpec, flags)
        parcel.writeParcelable(subtitleTextSpec, flags)
        parcel.writeParcelable(actionTextSpec, flags)
        parcel.writeString(actionIconUrl)
        parcel.writeString(backgroundImageUrl)
        parcel.writeString(actionDeeplink)
        parcel.writeString(analyticsKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TallInlineBannerRow> {
        override fun createFromParcel(parcel: Parcel): TallInlineBannerRow {
            return TallInlineBannerRow(parcel)
        }

        override fun newArray(size: Int): Array<TallInlineBannerRow?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TallInlineBannerRow> = Creator()
    }
}
