/*
 * Wraps an optional UpsellModalSpec with a flag for showing an auth wall on dismissal, and makes
 * both Parcelable in a fixed order that Creator reads back.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AppUpsellModalSpec(
    val upsellModalSpec: UpsellModalSpec?,
    val shouldShowAuthWallOnDismissal: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 marker precedes the nested spec so a null spec writes only the 0; the reader
        // checks it before calling UpsellModalSpec.CREATOR.
        dest.writeInt(if (upsellModalSpec == null) 0 else 1)
        upsellModalSpec?.writeToParcel(dest, flags)
        dest.writeInt(if (shouldShowAuthWallOnDismissal) 1 else 0)
    }

    class Creator : Parcelable.Creator<AppUpsellModalSpec> {
        override fun createFromParcel(parcel: Parcel): AppUpsellModalSpec {
            return AppUpsellModalSpec(
                if (parcel.readInt() == 0) null else UpsellModalSpec.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AppUpsellModalSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppUpsellModalSpec> = Creator()
    }
}
