/*
 * Carries a nested progress spec, a flag and a progress value across Android parcels;
 * writeToParcel and CREATOR must keep one field order: nested spec, flag, then double.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class InfoProgressAggregateSpec(
    val flatRateShippingProgressSpec: InfoProgressSpec,
    val dynamicText: Boolean,
    val progress: Double
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        flatRateShippingProgressSpec.writeToParcel(dest, flags)
        // Stored as an int, 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (dynamicText) 1 else 0)
        dest.writeDouble(progress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoProgressAggregateSpec> =
            object : Parcelable.Creator<InfoProgressAggregateSpec> {
                // The nested spec's CREATOR must consume exactly its own bytes before the int and
                // double are read.
                override fun createFromParcel(parcel: Parcel) =
                    InfoProgressAggregateSpec(
                        InfoProgressSpec.CREATOR.createFromParcel(parcel),
                        parcel.readInt() != 0,
                        parcel.readDouble()
                    )

                override fun newArray(size: Int) = arrayOfNulls<InfoProgressAggregateSpec>(size)
            }
    }
}
