/*
 * Holds two optional event ids and parcels them by hand: each id is written as a flag, 0 for null
 * or 1 followed by the id, and CREATOR reads them back in the same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PromptEvents(
    val impressionEventId: Int?,
    val clickEventId: Int?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (impressionEventId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(impressionEventId)
            }
            if (clickEventId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(clickEventId)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromptEvents> =
            object : Parcelable.Creator<PromptEvents> {
                override fun createFromParcel(parcel: Parcel): PromptEvents =
                    PromptEvents(
                        impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                        clickEventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    )

                override fun newArray(size: Int): Array<PromptEvents?> = arrayOfNulls(size)
            }
    }
}
