/*
 * Bundles an Afterpay configuration with an order total and an impression event id so they can
 * travel together in one Parcel. The nested spec is written first through its own writeToParcel
 * and read back through its CREATOR. The total string and the int follow it, so writing and
 * reading must keep that order. The total is kept as a string and parsed only when asked for.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

data class AfterpayOnsiteMessage(
    val afterpayConfigurationSpec: AfterpayConfigurationSpec,
    private val totalAmount: String,
    val impressionEventId: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        afterpayConfigurationSpec.writeToParcel(dest, flags)
        dest.writeString(totalAmount)
        dest.writeInt(impressionEventId)
    }

    /**
     * Parses again on every call, and throws NumberFormatException when totalAmount is not a valid
     * decimal string.
     */
    fun getTotalAmount(): BigDecimal = BigDecimal(totalAmount)

    class Creator : Parcelable.Creator<AfterpayOnsiteMessage> {
        override fun createFromParcel(parcel: Parcel) = AfterpayOnsiteMessage(
            AfterpayConfigurationSpec.CREATOR.createFromParcel(parcel),
            totalAmount = parcel.readString()!!,
            impressionEventId = parcel.readInt(),
        )

        override fun newArray(size: Int) = arrayOfNulls<AfterpayOnsiteMessage>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AfterpayOnsiteMessage> = Creator()
    }
}
