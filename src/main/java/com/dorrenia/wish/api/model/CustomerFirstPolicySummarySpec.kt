/*
 * Holds the header, the link text and an optional list of iconed banners for a policy summary
 * cell, and flattens them to a Parcel. The two text specs go through writeParcelable with a class
 * header. The banner list uses a presence flag, a count and inline items, and createFromParcel
 * mirrors this layout exactly.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CustomerFirstPolicySummarySpec(
    val customerFirstPolicySummaryCellHeaderSpec: WishTextViewSpec,
    val customerFirstPolicyFormattedLinkSpec: WishTextViewSpec,
    val customerFirstPolicySummaryIconedBannerSpecs: List<IconedBannerSpec>? = listOf()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the class name along with the contents, which is why the reader
        // passes a class loader.
        dest.writeParcelable(customerFirstPolicySummaryCellHeaderSpec, flags)
        dest.writeParcelable(customerFirstPolicyFormattedLinkSpec, flags)
        // Presence flag, then the size and the items when the list is set
        val specs = customerFirstPolicySummaryIconedBannerSpecs
        if (specs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(specs.size)
            specs.forEach { spec -> spec.writeToParcel(dest, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<CustomerFirstPolicySummarySpec> {
        override fun createFromParcel(parcel: Parcel): CustomerFirstPolicySummarySpec {
            val spec = parcel.readParcelable<WishTextViewSpec?>(
                CustomerFirstPolicySummarySpec::class.java.classLoader
            )!!
            val link = parcel.readParcelable<WishTextViewSpec?>(
                CustomerFirstPolicySummarySpec::class.java.classLoader
            )!!
            // A null list reads back as null. The default empty list writes 1 then 0 and reads
            // back as an empty list, not null. Two banners write 1, then 2, then both items.
            val specs = if (parcel.readInt() == 0) {
                null
            } else {
                val count = parcel.readInt()
                val result = ArrayList<IconedBannerSpec>(count)
                repeat(count) {
                    result.add(IconedBannerSpec.CREATOR.createFromParcel(parcel))
                }
                result
            }
            return CustomerFirstPolicySummarySpec(spec, link, specs)
        }

        override fun newArray(size: Int): Array<CustomerFirstPolicySummarySpec?> = arrayOfNulls(size)
    }
}
