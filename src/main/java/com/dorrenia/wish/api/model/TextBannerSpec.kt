/*
 * Pairs a text view spec with an optional deeplink and parcels them as the nested spec followed by
 * the deeplink string.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TextBannerSpec(
        val textSpec: WishTextViewSpec,
        val deeplink: String?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(textSpec, flags)
        dest.writeString(deeplink)
    }

    companion object CREATOR : Parcelable.Creator<TextBannerSpec> {
        /**
         * Reads in the same order as writeToParcel, using this class's loader for the nested spec;
         * a missing spec throws through the non-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = TextBannerSpec(
                textSpec = parcel.readParcelable<WishTextViewSpec>(TextBannerSpec::class.java.classLoader)!!,
                deeplink = parcel.readString()
        )

        override fun newArray(size: Int): Array<TextBannerSpec?> {
            return arrayOfNulls(size)
        }
    }
}
