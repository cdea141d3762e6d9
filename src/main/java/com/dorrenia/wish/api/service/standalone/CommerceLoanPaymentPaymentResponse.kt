/*
 * Carries a transaction id and an optional 3-D Secure response across Android Parcels with
 * hand-written serialization, and CREATOR rebuilds instances in the same field order.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcel
import android.os.Parcelable

data class CommerceLoanPaymentPaymentResponse(
    val transactionId: String?,
    val threeDsResponse: ThreeDsResponse?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(transactionId)

        // A 0/1 int flag comes before the nested object so the reader knows whether
        // ThreeDsResponse fields follow; writing nothing for null would misalign every later read.
        if (threeDsResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            threeDsResponse.writeToParcel(dest, flags)
        }
    }

    class PaymentResponseCreator : Parcelable.Creator<CommerceLoanPaymentPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): CommerceLoanPaymentPaymentResponse {
            return CommerceLoanPaymentPaymentResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else ThreeDsResponse.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<CommerceLoanPaymentPaymentResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommerceLoanPaymentPaymentResponse> = PaymentResponseCreator()
    }
}
