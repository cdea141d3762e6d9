/*
 * Carries a variation id, quantity and shipping option id, written to a Parcel as string, int,
 * string and read back in that same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ATCVariationInfo(
    val variationId: String, val quantity: Int, val shippingOptionId: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(variationId)
        dest.writeInt(quantity)
        dest.writeString(shippingOptionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ATCVariationInfo> {

        override fun createFromParcel(parcel: Parcel): ATCVariationInfo {
            // The !! fails with an exception if a string read is null; writeToParcel writes two
            // non-null fields, so only a parcel built some other way would hit it.
            return ATCVariationInfo(
                parcel.readString()!!, parcel.readInt(), parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ATCVariationInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ATCVariationInfo> = Creator()
    }
}
