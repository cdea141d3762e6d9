/*
 * Holds the fields of a redirect-step response and makes them Parcelable so an instance can be
 * passed between Android components. Six strings are written in declaration order and read back by
 * position in CREATOR, so both lists must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AdyenRedirectShopperResponse(
    val transactionId: String,
    val actionNeeded: String,
    val paReq: String?,
    val md: String?,
    val issuerUrl: String?,
    val termUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable fields are written as null strings, and readString returns them as null on the
     * reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(transactionId)
            writeString(actionNeeded)
            writeString(paReq)
            writeString(md)
            writeString(issuerUrl)
            writeString(termUrl)
        }
    }
    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<AdyenRedirectShopperResponse> {
            // The !! on the first two reads requires that transactionId and actionNeeded were
            // written non-null.
            override fun createFromParcel(parcel: Parcel) = AdyenRedirectShopperResponse(
                transactionId = parcel.readString()!!,
                actionNeeded = parcel.readString()!!,
                paReq = parcel.readString(),
                md = parcel.readString(),
                issuerUrl = parcel.readString(),
                termUrl = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<AdyenRedirectShopperResponse>(size)
        }
    }
}
