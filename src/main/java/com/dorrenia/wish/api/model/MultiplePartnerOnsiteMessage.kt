/*
 * Holds the text variants, installment counts, amount bounds and placeholders for an onsite
 * payment message, and flattens them into an Android Parcel by hand. writeToParcel writes the
 * fields in declaration order, and Creator.createFromParcel reads them back positionally in that
 * same order, so the two lists must always change together. CREATOR is the static entry the
 * framework uses to rebuild instances.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class MultiplePartnerOnsiteMessage(
    val initText: String,
    val belowMinText: String = "",
    val aboveMaxText: String = "",
    val inRangeText: String,
    val deeplink: String,
    val installments: Int,
    val klarnaInstallments: Int,
    val afterpayInstallments: Int,
    val minAmount: Double,
    val maxAmount: Double,
    val klarnaPlaceholder: String,
    val infoPlaceholder: String,
    val afterpayPlaceholder: String?= null,
    val clearpayPlaceholder: String? = null
) : Parcelable
{
    override fun describeContents() = 0

    // Field order here is the wire format; adding, removing or reordering a field means editing
    // createFromParcel identically.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(initText)
        writeString(belowMinText)
        writeString(aboveMaxText)
        writeString(inRangeText)
        writeString(deeplink)
        writeInt(installments)
        writeInt(klarnaInstallments)
        writeInt(afterpayInstallments)
        writeDouble(minAmount)
        writeDouble(maxAmount)
        writeString(klarnaPlaceholder)
        writeString(infoPlaceholder)
        writeString(afterpayPlaceholder)
        writeString(clearpayPlaceholder)
    }

    class Creator : Parcelable.Creator<MultiplePartnerOnsiteMessage> {
        /**
         * The first seven strings are read with !!, so a parcel carrying null in any of them
         * throws NullPointerException; only the last two placeholders may come back null.
         */
        override fun createFromParcel(source: Parcel): MultiplePartnerOnsiteMessage = MultiplePartnerOnsiteMessage(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readDouble(),
            source.readDouble(),
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<MultiplePartnerOnsiteMessage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiplePartnerOnsiteMessage> = Creator()
    }
}
