/*
 * Bundles what a PayPal payment section shows: title, subtitle and call-out text specs,
 * eligibility, event ids, cart amount with currency, an optional first-installment spec and a
 * learn-more link. writeToParcel and CREATOR handle the fields in one fixed order, so adding or
 * moving a field means changing both.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PaypalSpec(
    val titleText: String,
    val subtitleSpec: WishTextViewSpec,
    val isEligible: Boolean,
    val impressionEventId: Int,
    val clickEventId: Int,
    val cartAmount: String,
    val currencyCode: String,
    val callOutSpec: WishTextViewSpec,
    val firstInstallmentSpec: FirstInstallmentSpec?,
    val learnMoreUrl: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(titleText)
        dest.writeParcelable(subtitleSpec, flags)
        // The Boolean is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (isEligible) 1 else 0)
        dest.writeInt(impressionEventId)
        dest.writeInt(clickEventId)
        dest.writeString(cartAmount)
        dest.writeString(currencyCode)
        dest.writeParcelable(callOutSpec, flags)
        // A 1 or 0 flag comes before the optional spec so the reader knows whether to rebuild it.
        // The spec's fields are written inline with no class name and read back through
        // FirstInstallmentSpec.CREATOR.
        if (firstInstallmentSpec != null) {
            dest.writeInt(1)
            firstInstallmentSpec.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(learnMoreUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaypalSpec> = object : Parcelable.Creator<PaypalSpec> {
            override fun createFromParcel(parcel: Parcel): PaypalSpec {
                return PaypalSpec(
                    parcel.readString()!!,
                    parcel.readParcelable<Parcelable>(PaypalSpec::class.java.classLoader) as WishTextViewSpec,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<Parcelable>(PaypalSpec::class.java.classLoader) as WishTextViewSpec,
                    if (parcel.readInt() != 0) FirstInstallmentSpec.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PaypalSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
