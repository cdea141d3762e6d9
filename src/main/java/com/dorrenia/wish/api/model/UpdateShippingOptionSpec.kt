/*
 * A parcelable request to change a shipping option: the option id plus the product ids and
 * variation ids it applies to. Both lists default to empty but may also be null.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class UpdateShippingOptionSpec(
        val optionId: String? = null,
        val productIds: List<String>? = emptyList(),
        val variationIds: List<String>? = emptyList()
    ) :

    Parcelable
{
    // createStringArrayList gives back null for a list that was written as null, and an empty list
    // for one that was written as empty. Both cases survive the round trip.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList()
    )

    // The write order must match the reads in the parcel constructor: the option id, then
    // productIds, then variationIds.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(optionId)
        parcel.writeStringList(productIds)
        parcel.writeStringList(variationIds)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpdateShippingOptionSpec> {
        override fun createFromParcel(parcel: Parcel): UpdateShippingOptionSpec {
            return UpdateShippingOptionSpec(parcel)
        }
        override fun newArray(size: Int): Array<UpdateShippingOptionSpec?> {
            return arrayOfNulls(size)
        }
    }

}
