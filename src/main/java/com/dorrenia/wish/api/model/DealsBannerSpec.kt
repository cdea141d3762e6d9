/*
 * Holds a deals banner's title text, two optional media specs and an optional deeplink string, and
 * turns them into a Parcel and back. Creator must read each field in the order writeToParcel wrote
 * it: title, background flag and body, header flag and body, then deeplink.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class DealsBannerSpec(
    val titleTextSpec: WishTextViewSpec?,
    val backgroundMediaSpec: NetworkMediaSpec?,
    val headerMediaSpec: NetworkMediaSpec?,
    val faqBottomSheetDeeplink: String?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records a null title itself, so unlike the media specs it needs no flag.
        dest.writeParcelable(titleTextSpec, flags)

        // A leading 0/1 marks whether the media spec follows.
        if (backgroundMediaSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            backgroundMediaSpec.writeToParcel(dest, flags)
        }

        if (headerMediaSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            headerMediaSpec.writeToParcel(dest, flags)
        }

        // writeString keeps null, so readString gives back a missing deeplink as null.
        dest.writeString(faqBottomSheetDeeplink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DealsBannerSpec> = Creator()
    }

    class Creator : Parcelable.Creator<DealsBannerSpec> {
        override fun createFromParcel(parcel: Parcel) = DealsBannerSpec(
            parcel.readParcelable(DealsBannerSpec::class.java.classLoader),
            if (parcel.readInt() == 0) {
                null
            } else {
                NetworkMediaSpec.CREATOR.createFromParcel(parcel)
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                NetworkMediaSpec.CREATOR.createFromParcel(parcel)
            },
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DealsBannerSpec?>(size)
    }
}
