/*
 * Carries a module's tab list, plus an optional event id, extra query params, homepage flag and
 * page code, and flattens them to and from an Android Parcel. writeToParcel and the Parcel
 * constructor must handle fields in the same order. That order is: tab count, then each tab, then
 * each nullable field as a 0/1 presence int followed by its value, then the page code. Any change
 * to one side needs the matching change on the other.
 */
package dorrevel

import android.os.Parcel
import android.os.Parcelable

data class DorreVelModuleSpec(
        val tabItems: List<TabSpec>,
        val impressionEventId: Int?,
        val extraQueryParams: Map<String, String>?,
        val isHomepage: Boolean?,
        val pageCode: String?
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            mutableListOf<TabSpec>().apply {
                // Reads the count written first by writeToParcel, then that many tabs; for
                // example, a leading 3 yields three TabSpec reads.
                repeat(parcel.readInt()) {
                    this.add(TabSpec.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                // entries are kept as read, null keys or values included
                mutableMapOf<String?, String?>().apply {
                    repeat(parcel.readInt()) {
                        this[parcel.readString()] = parcel.readString()
                    }
                } as Map<String, String>
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                // Booleans travel as ints, so any nonzero value reads back as true.
                parcel.readInt() != 0
            },
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(tabItems.size)
        tabItems.forEach { it.writeToParcel(parcel, flags) }
        if (impressionEventId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEventId)
        }
        if (extraQueryParams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes first so the reader knows how many key/value string pairs follow.
            parcel.writeInt(extraQueryParams.size)
            extraQueryParams.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        if (isHomepage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isHomepage) 1 else 0)
        }
        parcel.writeString(pageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DorreVelModuleSpec> {
        override fun createFromParcel(parcel: Parcel): DorreVelModuleSpec {
            return DorreVelModuleSpec(parcel)
        }

        override fun newArray(size: Int): Array<DorreVelModuleSpec?> {
            return arrayOfNulls(size)
        }
    }
}
