/*
 * Carries one extra search query entry (display text, key, log event id, type and exclusivity
 * flag) between Android components through a Parcel. A Parcel stores no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Each nullable Int and Boolean is written with a presence marker in front of it.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ExtraSearchQueryModel(val displayName: WishTextViewSpec?,
                                val key: String?,
                                val logEventId: Int?,
                                val type: String?,
                                val isExclusive: Boolean? = true) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(displayName, flags)
        dest.writeString(key)
        // A leading 0 or 1 tells the reader whether an Int follows, so null survives the round
        // trip: 42 is written as 1, 42 and null as a single 0.
        if (logEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logEventId)
        }
        dest.writeString(type)

        // The same presence framing applies here, and the Boolean itself is stored as 1 or 0:
        // false becomes 1, 0 and null becomes a single 0.
        if (isExclusive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isExclusive) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtraSearchQueryModel> = object : Parcelable.Creator<ExtraSearchQueryModel> {
            override fun createFromParcel(parcel: Parcel): ExtraSearchQueryModel {
                // Reads mirror the write order. The decoded exclusivity value is passed
                // explicitly, so a null that was written stays null instead of taking the true
                // default.
                return ExtraSearchQueryModel(
                    parcel.readParcelable(ExtraSearchQueryModel::class.java.classLoader),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ExtraSearchQueryModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
