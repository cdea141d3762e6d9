/*
 * Holds a localized amount with its currency code, read from JSON through kotlinx.serialization
 * and passed between Android components as a hand-written Parcelable whose write and read orders
 * must match.
 */
package com.dorrenia.wish.api_models.cartsplit

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WishLocalizedCurrencyDict(
    @SerialName("localized_value") val localizedValue: Double?,
    @SerialName("currency_code") val currencyCode: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    // A null value is written as a 0 flag alone; createFromParcel reads the same order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // `also` returns the non-null value, so the elvis branch writes the 0 flag only when
        // localizedValue is null.
        localizedValue?.also {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        dest.writeString(currencyCode)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name to rebuild
         * instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WishLocalizedCurrencyDict> = object : Parcelable.Creator<WishLocalizedCurrencyDict> {
            // A 0 flag means no double follows, so the string is read next.
            override fun createFromParcel(parcel: Parcel): WishLocalizedCurrencyDict = WishLocalizedCurrencyDict(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<WishLocalizedCurrencyDict?> = arrayOfNulls(size)
        }
    }
}
