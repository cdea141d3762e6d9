/*
 * Holds a cart's payment processor, currency code, billing-address flag, accepted payment modes
 * and optional total, and moves them across Android Parcel boundaries. writeToParcel flattens the
 * fields in a fixed order, and CREATOR rebuilds a cart by reading them back in that same order.
 * copyWithCustomFields derives a new cart whose total is taken from a JSON object.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class SubscriptionCart(
    val creditCardProcessor: PaymentProcessor,
    val currencyCode: String,
    val requiresFullBillingAddress: Boolean,
    val supportedPaymentModes: List<PaymentMode>,
    val total: WishLocalizedCurrencyValue?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.creditCardProcessor, flags)
        dest.writeString(this.currencyCode)
        // A Parcel has no boolean slot here, so the flag is written as 1 or 0, and the reader
        // treats any nonzero int as true.
        dest.writeInt(if (this.requiresFullBillingAddress) 1 else 0)
        // The count comes before the elements so the reader knows how many to read; two modes are
        // written as 2 followed by two parcelables.
        dest.writeInt(this.supportedPaymentModes.size)
        for (paymentMode: PaymentMode? in this.supportedPaymentModes) {
            dest.writeParcelable(paymentMode, flags)
        }
        dest.writeParcelable(this.total, flags)
    }

    /**
     * Every field except total is kept. A missing "amount" gives NaN from org.json's optDouble,
     * and a missing "localized_amount" gives null.
     */
    fun copyWithCustomFields(jsonObject: JSONObject): SubscriptionCart {
        return copy(
            total = WishLocalizedCurrencyValue(
                jsonObject.optDouble("amount"),
                jsonObject.optJSONObject("localized_amount")
            )
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionCart> = object : Parcelable.Creator<SubscriptionCart> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): SubscriptionCart {
                // Reads run in writeToParcel's order, and the !! calls throw if the processor or
                // currency code comes back null.
                return SubscriptionCart(
                    parcel.readParcelable<PaymentProcessor>(SubscriptionCart::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    mutableListOf<PaymentMode?>().apply {
                        (0 until parcel.readInt()).forEach { _ ->
                            add(parcel.readParcelable<PaymentMode>(SubscriptionCart::class.java.classLoader))
                        }
                    } as List<PaymentMode>,
                    parcel.readParcelable<WishLocalizedCurrencyValue>(SubscriptionCart::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<SubscriptionCart?> {
                return arrayOfNulls(size)
            }
        }
    }
}
