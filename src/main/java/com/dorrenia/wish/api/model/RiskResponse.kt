package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The 3DS challenge the server asks for after a payment: the transaction ids, the protocol
 * version and what the issuer's access control server (ACS) needs to show the challenge.
 */
data class RiskResponse(
    val threeDSServerTransID: String,
    val version: String?,
    val aCSUrl: String?,
    val encodedChallengeRequest: String?,
    val acsReferenceNumber: String?,
    val acsSignedContent: String?,
    val acsTransID: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(threeDSServerTransID)
        dest.writeString(version)
        dest.writeString(aCSUrl)
        dest.writeString(encodedChallengeRequest)
        dest.writeString(acsReferenceNumber)
        dest.writeString(acsSignedContent)
        dest.writeString(acsTransID)
    }

    companion object CREATOR : Parcelable.Creator<RiskResponse> {
        override fun createFromParcel(parcel: Parcel): RiskResponse = RiskResponse(
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<RiskResponse?> = arrayOfNulls(size)
    }
}
