/*
 * Holds the fields of an identify-step response and makes them Parcelable so an instance can be
 * passed between Android components in an Intent or Bundle. writeToParcel writes eight strings and
 * CREATOR.createFromParcel reads them back by position, so the two lists must stay in the same
 * order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AdyenIdentifyShopperResponse(
    val transactionId: String,
    val actionNeeded: String,
    val directoryServerId: String?,
    val threeDs2PublicKey: String?,
    val threeDsServerTransId: String?,
    val threeDs2Token: String?,
    val messageVersion: String?,
    val directoryServerRootCertificates: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(transactionId)
            writeString(actionNeeded)
            writeString(directoryServerId)
            writeString(threeDs2PublicKey)
            writeString(threeDsServerTransId)
            writeString(threeDs2Token)
            writeString(messageVersion)
            writeString(directoryServerRootCertificates)
        }
    }
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<AdyenIdentifyShopperResponse> {
            // Reads must follow the write order exactly. For example, swapping threeDs2Token and
            // messageVersion in only one of the two methods would raise no error, but each value
            // would land in the other's property.
            override fun createFromParcel(parcel: Parcel) = AdyenIdentifyShopperResponse(
                transactionId = parcel.readString()!!,
                actionNeeded = parcel.readString()!!,
                directoryServerId = parcel.readString(),
                threeDs2PublicKey = parcel.readString(),
                threeDsServerTransId = parcel.readString(),
                threeDs2Token = parcel.readString(),
                messageVersion = parcel.readString(),
                directoryServerRootCertificates = parcel.readString()
            )

            // Returns an array of the requested size filled with nulls, which Parcelable.Creator
            // requires for unmarshalling arrays.
            override fun newArray(size: Int) = arrayOfNulls<AdyenIdentifyShopperResponse>(size)
        }
    }
}
