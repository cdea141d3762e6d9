/*
 * Passes an optional banner spec and a toaster type through a Parcel by hand: writeToParcel writes
 * a 0/1 presence flag, then the spec only when present, then the type, and CREATOR reads that same
 * sequence back.
 */
package com.dorrenia.wish.api_models.common

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec

data class IconedNotificationToaster(
    var titleSpec: IconedBannerSpec? = null,
    var toasterType: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (titleSpec == null) {
                writeInt(0)
            } else {
                writeInt(1)
                titleSpec!!.writeToParcel(dest, flags)
            }
            writeInt(toasterType)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IconedNotificationToaster> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // Named arguments are evaluated in written order, so the flag and spec are read
                // before toasterType, matching writeToParcel.
                IconedNotificationToaster(
                    titleSpec = if (readInt() == 0) null else IconedBannerSpec.CREATOR.createFromParcel(parcel),
                    toasterType = readInt()
                )
            }

            override fun newArray(size: Int): Array<IconedNotificationToaster?> = arrayOfNulls(size)
        }
    }
}
