/*
 * Pairs an iconed banner with a button text spec and moves both through a Parcel, banner first.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ExpandedEmptyCartSpec(
    val bannerSpec: IconedBannerSpec,
    val buttonSpec: WishTextViewSpec
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The banner is written inline with no type header, so the reader must call
        // IconedBannerSpec.CREATOR directly at this same position.
        bannerSpec.writeToParcel(dest, flags)
        dest.writeParcelable(buttonSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpandedEmptyCartSpec> = object : Parcelable.Creator<ExpandedEmptyCartSpec> {
            override fun createFromParcel(parcel: Parcel): ExpandedEmptyCartSpec {
                return ExpandedEmptyCartSpec(
                    IconedBannerSpec.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(ExpandedEmptyCartSpec::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<ExpandedEmptyCartSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
