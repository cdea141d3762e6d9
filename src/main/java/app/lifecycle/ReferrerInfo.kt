/*
 * Holds a referrer string with click and install timestamps and makes it Parcelable, writing the
 * three fields in order and reading them back in the same order.
 */
package app.lifecycle

import android.os.Parcel
import android.os.Parcelable

// Data class to store the results received from the play store
data class ReferrerInfo(
    val referrer: String,
    val clickTimestamp: Long,
    val installTimestamp: Long
) : Parcelable {
    class ReferrerInfoCreator : Parcelable.Creator<ReferrerInfo> {
        /**
         * Reads the fields in the order writeToParcel writes them; the !! throws if the parcel
         * holds a null string in the first slot.
         */
        override fun createFromParcel(parcel: Parcel): ReferrerInfo
        = ReferrerInfo(
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readLong()
        )

        override fun newArray(size: Int): Array<ReferrerInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ReferrerInfo> = ReferrerInfoCreator()
    }

    override fun describeContents(): Int
        = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(referrer)
        parcel.writeLong(clickTimestamp)
        parcel.writeLong(installTimestamp)
    }

    override fun toString(): String
        = "WishInstallReferrerInfo(referrer=$referrer, clickTimestamp=$clickTimestamp, installTimestamp=$installTimestamp)"
}
