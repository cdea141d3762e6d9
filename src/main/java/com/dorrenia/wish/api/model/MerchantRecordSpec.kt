/*
 * A Parcelable merchant record holding a label, a name and popup rows. writeToParcel writes these
 * fields one by one, and CREATOR rebuilds them by reading in the same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class MerchantRecordSpec(
    val label: String,
    val name: String,
    val popupRows: List<PopupRows>
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(name)
        // The row count goes before the rows so that createFromParcel knows how many rows to read
        // back.
        dest.writeInt(popupRows.size)
        popupRows.forEach { it.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<MerchantRecordSpec> {
        override fun createFromParcel(parcel: Parcel): MerchantRecordSpec {
            // The non-null assertions throw if the parcel holds a null string at either position.
            return MerchantRecordSpec(
                parcel.readString()!!,
                parcel.readString()!!,
                MutableList(parcel.readInt()) {PopupRows.CREATOR.createFromParcel(parcel)}
            )
        }

        override fun newArray(size: Int): Array<MerchantRecordSpec?> = arrayOfNulls(size)
    }
}
