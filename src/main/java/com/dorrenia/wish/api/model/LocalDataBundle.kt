/*
 * Carries a free-gift flag, an optional location text spec and a fallback string through a Parcel.
 * createFromParcel reads the values in the same order that writeToParcel writes them, and the
 * constructor arguments are positional.
 */
package com.dorrenia.wish.api.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class LocalDataBundle(
    val isFusionFreeGift: Boolean = false,
    val locationTextSpec: WishTextViewSpec?,
    val fusionFreeGiftNoLocationSelectText: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is stored as an int, and any non-zero value reads back as true.
        dest.writeInt(if (isFusionFreeGift) 1 else 0)
        dest.writeParcelable(locationTextSpec, flags)
        dest.writeString(fusionFreeGiftNoLocationSelectText)
    }

    @SuppressLint("ParcelClassLoader")
    companion object CREATOR : Parcelable.Creator<LocalDataBundle> {
        /**
         * The non-null assertion on readString throws if the string read at that position is null.
         */
        override fun createFromParcel(parcel: Parcel): LocalDataBundle {
            return LocalDataBundle(
                parcel.readInt() != 0,
                parcel.readParcelable<WishTextViewSpec>(LocalDataBundle::class.java.classLoader),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<LocalDataBundle?> {
            return arrayOfNulls(size)
        }
    }
}
