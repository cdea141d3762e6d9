/*
 * Parcels a named option whose integer type may be absent. writeToParcel emits the name, then a
 * presence flag, then the type only when it is present. The Parcel constructor, used by CREATOR,
 * reads the same sequence back.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishPickerOption(
    val name: String,
    val type: Int?
) : Parcelable {
    constructor(source: Parcel) : this(
        name = source.readString()!!,
        type = if (source.readInt() == 0) null else source.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(name)
            val type = type
            // A presence flag precedes the value; a missing type writes only the flag.
            if (type == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(type)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishPickerOption> =
            object : Parcelable.Creator<WishPickerOption> {
                override fun createFromParcel(source: Parcel): WishPickerOption {
                    return WishPickerOption(source)
                }

                override fun newArray(size: Int): Array<WishPickerOption?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
