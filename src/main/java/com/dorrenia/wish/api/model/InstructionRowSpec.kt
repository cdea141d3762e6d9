/*
 * Parcels one instruction row: an index and a title text spec plus an optional image spec. The two
 * text specs go through writeParcelable, which stores their class so readParcelable can rebuild
 * them with this class's loader. The image uses a 0/1 flag followed by its own fields, and
 * createFromParcel reads all three in the same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class InstructionRowSpec(
    val index: WishTextViewSpec?,
    val title: WishTextViewSpec?,
    val image: WishImageSpec?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(index, flags)
        dest.writeParcelable(title, flags)
        // The image is written without class information, so only this flag tells the reader
        // whether WishImageSpec.CREATOR should read the bytes that follow.
        when (image) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                image.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<InstructionRowSpec> {
        override fun createFromParcel(parcel: Parcel): InstructionRowSpec {
            return InstructionRowSpec(
                parcel.readParcelable(InstructionRowSpec::class.java.classLoader),
                parcel.readParcelable(InstructionRowSpec::class.java.classLoader),
                if (parcel.readInt() != 0) {
                    WishImageSpec.CREATOR.createFromParcel(parcel)
                } else {
                    null
                })
        }

        override fun newArray(size: Int): Array<InstructionRowSpec?> {
            return arrayOfNulls(size)
        }
    }
}
