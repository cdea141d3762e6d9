/*
 * Pairs an issue string with an integer type and parcels them as the string first, then the int.
 * The Parcel constructor reads them in that order and throws if the string is null.
 */
package com.dorrenia.wish.api_models.ppcx.reportissue

import android.os.Parcel
import android.os.Parcelable

data class PeltaVo(
    val peltaVoString: String,
    val peltaVoType: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(peltaVoString)
        parcel.writeInt(peltaVoType)
    }

    companion object CREATOR : Parcelable.Creator<PeltaVo> {
        override fun createFromParcel(parcel: Parcel): PeltaVo {
            return PeltaVo(parcel)
        }

        override fun newArray(size: Int): Array<PeltaVo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
