/*
 * Wraps an optional title spec for a banner and parcels it with a presence flag: 0 alone when the
 * title is null, otherwise 1 followed by the title's own fields.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class BannerSpecCashApp(
    val titleSpecCashApp: TitleSpecCashApp?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (titleSpecCashApp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            titleSpecCashApp.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BannerSpecCashApp> = object : Parcelable.Creator<BannerSpecCashApp> {
            override fun createFromParcel(source: Parcel): BannerSpecCashApp {
                return BannerSpecCashApp(
                    titleSpecCashApp = if (source.readInt() == 0) null else TitleSpecCashApp.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<BannerSpecCashApp?> {
                return arrayOfNulls(size)
            }
        }
    }
}
