/*
 * Holds the flat-rate shipping progress specs and section style, and moves them through an Android
 * Parcel. Creator reads the fields back in exactly the order writeToParcel writes them. Each
 * nullable field is preceded by a 0/1 presence flag, and the style is stored by its enum name.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class FlatRateShippingUpgradeV3InfoSpec(
    var flatRateShippingProgressSpec: InfoProgressSpec? = null,
    var shouldRefreshFlatRateShipping: Boolean? = false,
    var flatRateShippingProgressSpecs: List<InfoProgressAggregateSpec>? = null,
    var pdpShippingSectionStyle: FlatRateShippingV3InfoSpec.Type,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A flag of 0 means null. A flag of 1 means the spec's own parcel data follows, which
        // InfoProgressSpec.CREATOR reads back.
        flatRateShippingProgressSpec.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        shouldRefreshFlatRateShipping.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The flag plus value keeps all three states (null, false, true). On read, any
                // nonzero value becomes true.
                dest.writeInt(if (it) 1 else 0)
            }
        }
        flatRateShippingProgressSpecs.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // The size is written first so Creator's repeat knows how many elements to read.
                // An empty list writes 1 then 0 and comes back empty, not null.
                dest.writeInt(it.size)
                it.forEach { specItem ->
                    specItem.writeToParcel(dest, flags)
                }
            }
        }
        dest.writeString(pdpShippingSectionStyle.name)
    }

    class Creator : Parcelable.Creator<FlatRateShippingUpgradeV3InfoSpec> {
        /**
         * The arguments are evaluated in the order they are written, so this must match
         * writeToParcel field for field. Otherwise every later read is misaligned.
         */
        override fun createFromParcel(parcel: Parcel) = FlatRateShippingUpgradeV3InfoSpec(
            if (parcel.readInt() == 0) null else InfoProgressSpec.CREATOR.createFromParcel(parcel),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            if (parcel.readInt() == 0) null else ArrayList<InfoProgressAggregateSpec>().apply {
                repeat(parcel.readInt()) {
                    add(InfoProgressAggregateSpec.CREATOR.createFromParcel(parcel))
                }
            },
            FlatRateShippingV3InfoSpec.Type.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int) = arrayOfNulls<FlatRateShippingUpgradeV3InfoSpec?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlatRateShippingUpgradeV3InfoSpec> = Creator()
    }
}
