/*
 * Holds the display data for a header that offers a coupon for switching to another payment mode,
 * and lets Android carry it in a Parcel. writeToParcel writes the six fields in declaration order,
 * and CREATOR reads them back in that same order, so the two must change together. Title and
 * payment mode are read with !!, so a null there fails on read.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SwitchPaymentMethodCouponHeaderSpec(
    val title: WishTextViewSpec,
    val subtitle: WishTextViewSpec?,
    val couponText: String?,
    val switchToPaymentMode: PaymentMode,
    val imageUrl: String?,
    val promoCode: String?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeString(couponText)
        dest.writeParcelable(switchToPaymentMode, flags)
        dest.writeString(imageUrl)
        dest.writeString(promoCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwitchPaymentMethodCouponHeaderSpec> {
            // Reading happens in the write order, one value per constructor argument; reordering
            // either side would shift every later field.
            override fun createFromParcel(parcel: Parcel) =
                SwitchPaymentMethodCouponHeaderSpec(
                    parcel.readParcelable(
                        SwitchPaymentMethodCouponHeaderSpec::class.java.classLoader
                    )!!,
                    parcel.readParcelable(SwitchPaymentMethodCouponHeaderSpec::class.java.classLoader),
                    parcel.readString(),
                    parcel.readParcelable(SwitchPaymentMethodCouponHeaderSpec::class.java.classLoader)!!,
                    parcel.readString(),
                    parcel.readString(),
                )

            override fun newArray(size: Int) = arrayOfNulls<SwitchPaymentMethodCouponHeaderSpec>(size)
        }
    }
}
