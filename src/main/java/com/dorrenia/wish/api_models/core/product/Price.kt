/*
 * Carries a price decoded from JSON and lets it travel between Android components as a Parcelable.
 * writeToParcel and CREATOR must agree field by field: each nullable number goes out as a 0/1
 * presence flag followed by its value, and all fields are read back in the same order.
 */
package com.dorrenia.wish.api_models.core.product

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Price(
    @SerialName("currency_code")
    val currencyCode: String? = null,
    @SerialName("localized_value")
    val localizedValue: Double? = Double.MIN_VALUE,
    val precision: Int? = null,
    val symbol: String? = null,
    @SerialName("table_id")
    val tableId: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currencyCode)
        // A flag of 0 marks null, so no double follows and the reader skips it.
        if (localizedValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(localizedValue!!)
        }
        if (precision == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(precision!!)
        }
        dest.writeString(symbol)
        dest.writeString(tableId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Price> {
            override fun createFromParcel(parcel: Parcel): Price {
                // Arguments are evaluated in order, mirroring the write sequence; each flag read
                // decides whether a value read follows.
                return Price(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Price?> {
                return arrayOfNulls(size)
            }
        }
    }
}
