/*
 * Carries one title string through Android Parcels, written and read back as a single string. The
 * title defaults to empty.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PelvaDorSpec(val pelvaDorTitle: String = "") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pelvaDorTitle)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<PelvaDorSpec> {
        override fun createFromParcel(parcel: Parcel): PelvaDorSpec {
            return PelvaDorSpec(
                pelvaDorTitle = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PelvaDorSpec?> {
            return arrayOfNulls(size)
        }
    }
}
