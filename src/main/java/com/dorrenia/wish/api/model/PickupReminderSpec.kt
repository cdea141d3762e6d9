/*
 * Holds an optional list of pickup orders and a title, and writes them to a Parcel and back. The
 * list is encoded as a presence flag, then a count, then each order's fields, and the reader
 * follows that exact layout.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PickupReminderSpec(
    val orders: List<WishBluePickupOrder>?,
    val title: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        orders?.let { bnplOrders ->
            writeInt(1)
            writeInt(bnplOrders.size)
            bnplOrders.forEach { it.writeToParcel(this, flags) }
        } ?: writeInt(0)
        writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickupReminderSpec> {
        override fun createFromParcel(parcel: Parcel) = PickupReminderSpec(
            parcel.run {
                // A null list writes 0 and reads back as null, while an empty list writes 1, 0 and
                // reads back as an empty list, so the two stay distinct.
                if (readInt() == 0) {
                    null
                } else {
                    val count = readInt()
                    ArrayList<WishBluePickupOrder>(count).apply {
                        for (i in 0 until count) {
                            // this@run is the Parcel, because a plain this inside apply would be
                            // the list.
                            add(WishBluePickupOrder.CREATOR.createFromParcel(this@run))
                        }
                    }
                }
            },
            parcel.run {
                readString()
            }
        )

        override fun newArray(size: Int): Array<PickupReminderSpec?> = arrayOfNulls(size)
    }
}
