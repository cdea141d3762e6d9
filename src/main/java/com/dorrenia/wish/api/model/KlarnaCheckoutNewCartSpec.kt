/*
 * Parcels two booleans and a required text spec for a checkout cart. The booleans are written as
 * ints and restored by comparing them with 0, and the text spec goes through writeParcelable.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class KlarnaCheckoutNewCartSpec(
    val isPaypalVaulted: Boolean,
    val shouldShowPaymentMethodSection: Boolean,
    val paymentMethodTextSpec: WishTextViewSpec) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // True is written as 1, and createFromParcel reads any nonzero value back as true.
        dest.writeInt(if (isPaypalVaulted) 1 else 0)
        dest.writeInt(if (shouldShowPaymentMethodSection) 1 else 0)
        dest.writeParcelable(paymentMethodTextSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<KlarnaCheckoutNewCartSpec> {
        override fun createFromParcel(parcel: Parcel): KlarnaCheckoutNewCartSpec {
            // The text spec is read with this class's loader and asserted non-null, which matches
            // the non-null property written by writeToParcel.
            return KlarnaCheckoutNewCartSpec(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readParcelable<WishTextViewSpec>(KlarnaCheckoutNewCartSpec::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<KlarnaCheckoutNewCartSpec?> {
            return arrayOfNulls(size)
        }
    }
}
