/*
 * Carries the cart's item count, its titled and total texts, and two impression event ids, and
 * moves them through a Parcel. Every field is non-null, so writeToParcel writes them with no
 * presence flags. Creator reads them back in the same order: one int, three strings, then two
 * ints.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartItemCountSpec(
        val cartItemCount: Int,
        val cartTitleWithItemCount: String,
        val cartOrderTotalKey: String,
        val cartOrderTotal: String,
        val cartItemCountImpressionEventId: Int,
        val cartOrderTotalImpressionEventId: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cartItemCount)
        dest.writeString(cartTitleWithItemCount)
        dest.writeString(cartOrderTotalKey)
        dest.writeString(cartOrderTotal)
        dest.writeInt(cartItemCountImpressionEventId)
        dest.writeInt(cartOrderTotalImpressionEventId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CartItemCountSpec> {
        override fun createFromParcel(parcel: Parcel): CartItemCountSpec {
            // The !! on each string assumes the parcel came from writeToParcel, which never writes
            // null, since the strings are non-null properties.
            return CartItemCountSpec(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CartItemCountSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartItemCountSpec> = Creator()
    }
}
