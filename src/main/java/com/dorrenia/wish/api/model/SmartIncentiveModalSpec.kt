/*
 * Holds the pieces of an incentive modal (an optional header banner, a list of banners, footer
 * text and two optional buttons) and turns them into a Parcel and back. writeToParcel and
 * createFromParcel must handle the fields in the same order. The header and banners are written
 * inline with their own writeToParcel. The last three fields go through writeParcelable, which
 * stores each value's class and allows null.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SmartIncentiveModalSpec(
    var headerSpec: IconedBannerSpec?,
    val bannerSpecs: List<IconedBannerSpec> = emptyList(),
    val footerSpec: WishTextViewSpec?,
    val actionButtonSpec: WishButtonViewSpec?,
    val secondaryButtonSpec: WishButtonViewSpec?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The header is written inline with no class marker, so a 1/0 flag goes first to tell the
        // reader whether to call IconedBannerSpec.CREATOR.
        headerSpec?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }
        // The count comes first so the reader knows how many inline banners follow. An empty list
        // writes only 0.
        dest.writeInt(bannerSpecs.size)
        for (bannerSpec in bannerSpecs) {
            bannerSpec.writeToParcel(dest, flags)
        }
        // writeParcelable records the class name and accepts null, so these nullable specs need no
        // manual flag.
        dest.writeParcelable(footerSpec, flags)
        dest.writeParcelable(actionButtonSpec, flags)
        dest.writeParcelable(secondaryButtonSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<SmartIncentiveModalSpec> {
        override fun createFromParcel(parcel: Parcel): SmartIncentiveModalSpec {
            // Any nonzero value means the header is present. With a header and two banners, the
            // parcel begins 1, header fields, 2, banner A, banner B.
            val hasHeaderSpec = parcel.readInt() != 0
            val headerSpec = if (hasHeaderSpec) IconedBannerSpec.CREATOR.createFromParcel(parcel) else null
            val bannerSpecsSize = parcel.readInt()
            val bannerSpecs = ArrayList<IconedBannerSpec>(bannerSpecsSize)
            for (i in 0 until bannerSpecsSize) {
                bannerSpecs.add(IconedBannerSpec.CREATOR.createFromParcel(parcel))
            }
            // The class loader lets the reader resolve the class name that writeParcelable stored.
            val footerSpec = parcel.readParcelable<WishTextViewSpec>(
                SmartIncentiveModalSpec::class.java.classLoader
            )
            val actionButtonSpec = parcel.readParcelable<WishButtonViewSpec>(
                SmartIncentiveModalSpec::class.java.classLoader
            )
            val secondaryButtonSpec = parcel.readParcelable<WishButtonViewSpec>(
                SmartIncentiveModalSpec::class.java.classLoader
            )
            return SmartIncentiveModalSpec(headerSpec, bannerSpecs, footerSpec, actionButtonSpec, secondaryButtonSpec)
        }

        override fun newArray(size: Int): Array<SmartIncentiveModalSpec?> {
            return arrayOfNulls(size)
        }
    }
}
