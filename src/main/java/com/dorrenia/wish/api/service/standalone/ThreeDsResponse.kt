/*
 * Holds one optional response per payment provider and makes the trio Parcelable by hand. Each
 * field is written as a 0/1 presence flag, followed, when the flag is 1, by that object's own
 * parcel data. The creator reads the same three flag-and-body groups in the same order, so
 * writeToParcel and createFromParcel must be changed together.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.AdyenIdentifyShopperResponse
import com.dorrenia.wish.api.model.CompleteBraintreePaymentResponse
import kotlinx.parcelize.parcelableCreator

data class ThreeDsResponse(
    val braintreeResponse: CompleteBraintreePaymentResponse?,
    val stripeResponse: StripePaymentInitiateResponse?,
    val adyenResponse: AdyenIdentifyShopperResponse?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (braintreeResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            braintreeResponse.writeToParcel(dest, flags)
        }

        if (stripeResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            stripeResponse.writeToParcel(dest, flags)
        }

        if (adyenResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            adyenResponse.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThreeDsResponse> = ThreeDsResponseCreator()
    }

    class ThreeDsResponseCreator : Parcelable.Creator<ThreeDsResponse> {
        /**
         * Constructor arguments are evaluated left to right, matching the write order. For
         * example, a parcel holding 0, 1, the stripe data, then 0 yields only stripeResponse set.
         * The Stripe creator comes from parcelize's parcelableCreator rather than a CREATOR field.
         */
        override fun createFromParcel(parcel: Parcel): ThreeDsResponse =
             ThreeDsResponse(
                 if (parcel.readInt() == 0) null else CompleteBraintreePaymentResponse.CREATOR.createFromParcel(parcel),
                 if (parcel.readInt() == 0) null else parcelableCreator<StripePaymentInitiateResponse>().createFromParcel(parcel),
                 if (parcel.readInt() == 0) null else AdyenIdentifyShopperResponse.CREATOR.createFromParcel(parcel)
             )

        override fun newArray(size: Int) = arrayOfNulls<ThreeDsResponse?>(size)
    }
}
