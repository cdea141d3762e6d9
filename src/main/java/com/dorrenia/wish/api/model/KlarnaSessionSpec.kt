/*
 * Holds a client token, a session id and a list of payment method categories, and writes them to a
 * Parcel. The list is written as a count followed by each category's own fields. createFromParcel
 * reads the same layout back in order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class KlarnaSessionSpec(
    val clientToken: String,
    val sessionId: String,
    val paymentMethodCategories: List<KlarnaPaymentMethodCategories> = listOf()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientToken)
        dest.writeString(sessionId)
        // The categories are written back to back with no separator, so this count tells the
        // reader how many records to read. For example, two categories give the count 2, then the
        // first record, then the second.
        dest.writeInt(paymentMethodCategories.size)
        paymentMethodCategories.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KlarnaSessionSpec> {
        override fun createFromParcel(parcel: Parcel): KlarnaSessionSpec {
            val clientToken = parcel.readString()!!
            val sessionId = parcel.readString()!!
            val count = parcel.readInt()
            // With a count of zero, repeat does nothing and the result is an empty list, which
            // matches the default value.
            val categories = ArrayList<KlarnaPaymentMethodCategories>(count).apply {
                repeat(count) {
                    add(KlarnaPaymentMethodCategories.CREATOR.createFromParcel(parcel))
                }
            }
            return KlarnaSessionSpec(clientToken, sessionId, categories)
        }

        override fun newArray(size: Int): Array<KlarnaSessionSpec?> {
            return arrayOfNulls(size)
        }
    }
}
