/*
 * A Parcelable pair of label and description strings. writeToParcel writes them in declaration
 * order, and CREATOR reads them back in that same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class MerchantRecordStoreInfo(
    val label: String,
    val description: String
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<MerchantRecordStoreInfo> {
        override fun createFromParcel(parcel: Parcel): MerchantRecordStoreInfo {
            // Both fields are non-null, so a null string read from the parcel throws here.
            return MerchantRecordStoreInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MerchantRecordStoreInfo?> = arrayOfNulls(size)
    }
}
