/*
 * Holds the fields of a challenge-step response and makes them Parcelable so an instance can be
 * passed between Android components in an Intent or Bundle. A Parcel is read back by position, so
 * writeToParcel and CREATOR.createFromParcel must keep the same seven-string order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AdyenChallengeShopperResponse(
    val transactionId: String,
    val actionNeeded: String,
    val serverTransId: String?,
    val acsTransId: String?,
    val acsReferNum: String?,
    val acsSignedContent: String?,
    val messageVersion: String?
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(transactionId)
            writeString(actionNeeded)
            writeString(serverTransId)
            writeString(acsTransId)
            writeString(acsReferNum)
            writeString(acsSignedContent)
            writeString(messageVersion)
        }
    }
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<AdyenChallengeShopperResponse> {
            // The first two reads use !! because those properties are non-null, so a parcel
            // carrying null in either slot throws NullPointerException here.
            override fun createFromParcel(parcel: Parcel) = AdyenChallengeShopperResponse(
                transactionId = parcel.readString()!!,
                actionNeeded = parcel.readString()!!,
                serverTransId = parcel.readString(),
                acsTransId = parcel.readString(),
                acsReferNum = parcel.readString(),
                acsSignedContent = parcel.readString(),
                messageVersion = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<AdyenChallengeShopperResponse>(size)
        }
    }
}
