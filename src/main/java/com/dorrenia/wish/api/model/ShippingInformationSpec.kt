/*
 * Holds a required title spec and an optional information spec, and parcels both in that order.
 * The title type is non-null, so reading it back asserts with !!, which throws if the parcel held
 * null there.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ShippingInformationSpec(
    val titleSpec: WishTextViewSpec,
    val informationSpec: WishTextViewSpec?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(titleSpec, flags)
        writeParcelable(informationSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<ShippingInformationSpec> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            ShippingInformationSpec(
                titleSpec = readParcelable(ShippingInformationSpec::class.java.classLoader)!!,
                informationSpec = readParcelable(ShippingInformationSpec::class.java.classLoader)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ShippingInformationSpec>(size)
    }
}
