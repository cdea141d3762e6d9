/*
 * Carries an optional email and name across Android Parcels. writeToParcel writes both strings in
 * field order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must stay in step.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishOxxoInfo(
    val email: String?,
    val name: String?,
) : Parcelable {
    /**
     * A null email or name comes back as null, because readString returns null where a null string
     * was written.
     */
    constructor(source: Parcel) : this(
        email = source.readString(),
        name = source.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(email)
            writeString(name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishOxxoInfo> = object : Parcelable.Creator<WishOxxoInfo> {
            override fun createFromParcel(source: Parcel): WishOxxoInfo {
                return WishOxxoInfo(source)
            }

            override fun newArray(size: Int): Array<WishOxxoInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
