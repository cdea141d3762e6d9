/*
 * Describes one tab: its title, section code, optional feed spec, log info, and impression and
 * click event ids. It flattens them to and from a Parcel. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Each nullable map or int is preceded by a 0/1
 * presence int.
 */
package dorrevel

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class TabSpec(
        val title: WishTextViewSpec,
        val pageSectionCode: String,
        val feedSpec: DorreVelSpec? = null,
        val logInfo: Map<String, String>? = mapOf(),
        val impressionEventId: Int?,
        val clickEventId: Int?,
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            parcel.readParcelable(TabSpec::class.java.classLoader)!!,
            parcel.readString()!!,
            parcel.readValue(TabSpec::class.java.classLoader) as DorreVelSpec?,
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
                parcel.readInt()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(title, flags)
        parcel.writeString(pageSectionCode)
        parcel.writeValue(feedSpec)
        if (logInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(logInfo.size)
            logInfo.forEach {
                parcel.writeString(it.key)
                parcel.writeString(it.value)
            }
        }
        if (impressionEventId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(impressionEventId)
        }
        // Uses the same presence-flag pattern as impressionEventId. A clickEventId of 0 is written
        // as 1 then 0, and reads back as 0, not null.
        if (clickEventId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(clickEventId)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TabSpec> {
        override fun createFromParcel(parcel: Parcel): TabSpec {
            return TabSpec(parcel)
        }

        override fun newArray(size: Int): Array<TabSpec?> {
            return arrayOfNulls(size)
        }
    }
}
