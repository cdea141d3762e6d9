/*
 * Holds how the product page shipping section is styled, plus optional progress and text specs for
 * it, and carries them across Android parcels. writeToParcel and CREATOR.createFromParcel must
 * read and write fields in exactly the same order. Most nullable fields are written as a 0/1
 * presence int followed by the value, while the three text specs rely on writeParcelable's own
 * null handling.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

data class FlatRateShippingV3InfoSpec(
    var pdpShippingSectionStyle: Type,
    var flatRateShippingProgressSpec: InfoProgressSpec? = null,
    var flatRateShippingExtraShippingOptionsTextSpec: WishTextViewSpec? = null,
    var flatRateShippingViewAllShippingOptionsTextSpec: WishTextViewSpec? = null,
    var flatRateShippingSectionPopupTitleSpec: WishTextViewSpec? = null,
    var shouldRefreshFlatRateShipping: Boolean? = false,
    var flatRateShippingProgressSpecs: List<InfoProgressAggregateSpec>? = null
) : Parcelable {

    /**
     * Each constant has an Int value used for ValuedEnum lookups, but parcels store the constant's
     * name, so renaming a constant breaks reading parcels written under the old name.
     */
    enum class Type(override val value: Int): ValuedEnum.ValueEnum {
        NOT_DISPLAYED(0),
        OLD_PDP(1),
        FLAT_RATE_SHIPPING_V2(2),
        FLAT_RATE_SHIPPING_V3(3),
        NON_FRS(4),
        FLAT_RATE_SHIPPING_V4(5),
        FLAT_RATE_SHIPPING_V5(6),
        NON_FRS_V2(7)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pdpShippingSectionStyle.name)
        // The spec is written inline after a presence flag, with no class name, so the reader must
        // know to call InfoProgressSpec.CREATOR.
        if (flatRateShippingProgressSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            flatRateShippingProgressSpec?.writeToParcel(dest, flags)
        }
        // writeParcelable records the class and handles null itself, so no presence flag is
        // written here.
        dest.writeParcelable(flatRateShippingExtraShippingOptionsTextSpec, flags)
        dest.writeParcelable(
            flatRateShippingViewAllShippingOptionsTextSpec,
            flags
        )
        dest.writeParcelable(
            flatRateShippingSectionPopupTitleSpec,
            flags
        )
        // A nullable Boolean takes one or two ints: null is written as 0, false as 1,0 and true as
        // 1,1.
        if (shouldRefreshFlatRateShipping == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (shouldRefreshFlatRateShipping == true) 1 else 0)
        }
        // The list is written as a flag, then its size, then each element inline; an empty list is
        // written as 1,0 and reads back as an empty list, not null.
        if (flatRateShippingProgressSpecs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(flatRateShippingProgressSpecs!!.size)
            for (i in flatRateShippingProgressSpecs!!.indices) {
                flatRateShippingProgressSpecs!![i].writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<FlatRateShippingV3InfoSpec> {
        override fun createFromParcel(parcel: Parcel): FlatRateShippingV3InfoSpec {
            // Arguments are evaluated in order, matching the write sequence; an unknown or missing
            // style name makes valueOf or the !! throw.
            return FlatRateShippingV3InfoSpec(
                Type.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else InfoProgressSpec.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readParcelable(FlatRateShippingV3InfoSpec::class.java.classLoader),
                parcel.readParcelable(FlatRateShippingV3InfoSpec::class.java.classLoader),
                parcel.readParcelable(FlatRateShippingV3InfoSpec::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else ArrayList<InfoProgressAggregateSpec>().apply {
                    // The range end is read once, before any element, so the count is consumed
                    // before the elements that follow it.
                    for (i in 0 until parcel.readInt()) {
                        add(
                            InfoProgressAggregateSpec.CREATOR.createFromParcel(
                                parcel
                            )
                        )
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<FlatRateShippingV3InfoSpec?> {
            return arrayOfNulls(size)
        }
    }

}
