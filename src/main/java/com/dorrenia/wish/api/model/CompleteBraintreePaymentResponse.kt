/*
 * Carries the result of completing a Braintree payment and moves it through Android Parcels.
 * Nullable non-string fields are written as a presence int followed by the value. createFromParcel
 * reads each presence int before deciding whether to read the value, so both sides must keep the
 * same order and encoding.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CompleteBraintreePaymentResponse(
        val transactionId: String,
        val requiresAction: Boolean = false,
        val challengeRequired: Boolean? = false,
        val riskResponse: RiskResponse? = null,
        val nonce: String?,
        val amount: String?,
        val bin: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeInt(if (requiresAction) 1 else 0)
        // Presence flag comes first: null writes only 0, while true writes 1 then 1, and false
        // writes 1 then 0.
        if (challengeRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (challengeRequired) 1 else 0)
        }
        if (riskResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Written inline rather than through writeParcelable, so no class name is stored and
            // the reader must call RiskResponse.CREATOR directly.
            riskResponse.writeToParcel(dest, flags)
        }
        dest.writeString(nonce)
        dest.writeString(amount)
        dest.writeString(bin)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompleteBraintreePaymentResponse> = object : Parcelable.Creator<CompleteBraintreePaymentResponse> {
            override fun createFromParcel(parcel: Parcel): CompleteBraintreePaymentResponse {
                return CompleteBraintreePaymentResponse(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else RiskResponse.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<CompleteBraintreePaymentResponse?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
