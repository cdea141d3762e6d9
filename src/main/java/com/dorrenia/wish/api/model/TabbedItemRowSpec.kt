/*
 * Holds a row of tabs with a title, an optional subtitle and an optional countdown timer, plus
 * logging data, and flattens it into a Parcel. Nullable values that Parcel cannot write directly
 * use a 0/1 presence flag before the value. Tabs are written inline through each tab's own
 * writeToParcel, and CREATOR must read every value in exactly the order written.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TabbedItemRowSpec(
    val title: WishTextViewSpec,
    val subtitle: WishTextViewSpec?,
    val countdownTimerSpec: WishTimerTextViewSpec?,
    val tabs: List<TabbedItemRowTabSpec>,
    val impressionId: Int?,
    val moduleId: String?,
    val logInfo: Map<String, String>?,
    val isSmallTile: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeParcelable(countdownTimerSpec, flags)
        // The count comes first so the reader knows how many tabs follow; tabs carry no type
        // marker, so they are read back with TabbedItemRowTabSpec.CREATOR, not readParcelable.
        dest.writeInt(tabs.size)
        tabs.forEach {
            it.writeToParcel(dest, flags)
        }
        // writeInt cannot hold null, so an id of 42 becomes 1, 42 and null becomes a single 0.
        if (impressionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionId)
        }
        dest.writeString(moduleId)
        // A map is written as flag, size, then key/value pairs; two entries give 1, 2, k1, v1, k2,
        // v2.
        if (logInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(logInfo.size)
            logInfo.forEach {
                dest.writeString(it.key)
                dest.writeString(it.value)
            }
        }
        dest.writeInt(if (isSmallTile) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TabbedItemRowSpec> {
            override fun createFromParcel(parcel: Parcel): TabbedItemRowSpec {
                return TabbedItemRowSpec(
                    parcel.readParcelable(TabbedItemRowSpec::class.java.classLoader)!!,
                    parcel.readParcelable(TabbedItemRowSpec::class.java.classLoader),
                    parcel.readParcelable(TabbedItemRowSpec::class.java.classLoader),
                    mutableListOf<TabbedItemRowTabSpec>().apply {
                        // The tab count is read once, then exactly that many tabs are read.
                        repeat(parcel.readInt()) {
                            add(TabbedItemRowTabSpec.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else mutableMapOf<String, String>().apply {
                        repeat(parcel.readInt()) {
                            // Keys came from a map, so there are no duplicates; the !! holds
                            // because only non-null strings were written.
                            this[parcel.readString()!!] = parcel.readString()!!
                        }
                    },
                    parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<TabbedItemRowSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
