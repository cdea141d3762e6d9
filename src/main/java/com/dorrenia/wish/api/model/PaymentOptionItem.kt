/*
 * Holds one payment option with its title, description, raw type string and two event ids, and
 * copies it through an Android Parcel so it can pass between components. The type stays a string
 * and becomes an enum only when read.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PaymentOptionItem(
    val title: String,
    val description: String,
    private val typeString: String,
    val impressionEvent: Int,
    val clickEvent: Int
) : Parcelable {
    /**
     * This converts on every read. A string other than the three enum values makes toEnum return
     * null, and the !! then throws.
     */
    val type: PaymentOptionItemType get() = PaymentOptionItemType.toEnum(typeString)!!

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(typeString)
        dest.writeInt(impressionEvent)
        dest.writeInt(clickEvent)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PaymentOptionItem> =
            object : Parcelable.Creator<PaymentOptionItem> {
                override fun createFromParcel(parcel: Parcel): PaymentOptionItem {
                    // The reads must follow writeToParcel's order exactly: two strings, the type
                    // string, then the two ints.
                    return PaymentOptionItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<PaymentOptionItem?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
