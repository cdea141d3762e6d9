/*
 * Describes one search row and round-trips it through an Android Parcel. Fields are written in a
 * fixed order and CREATOR reads them back in the same order. The optional map carries a 0/1
 * presence flag, so a null map and an empty map stay distinct after the round trip.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class SearchRowSpec(
    val rowType: Int,
    val title: WishTextViewSpec?,
    val count: Int = 10,
    val rowIdentifier: String? = null,
    val extraInfo: Map<String, String>? = null,
    val searchQuery: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(rowType)
        writeParcelable(title, flags)
        writeInt(count)
        writeString(rowIdentifier)
        // A 0 marks a null map. A 1 is followed by the entry count and then each key and value, so
        // an empty map writes 1 then 0.
        if (extraInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(extraInfo.size)
            for (entry in extraInfo.entries) {
                writeString(entry.key)
                writeString(entry.value)
            }
        }
        writeString(searchQuery)
    }

    companion object CREATOR : Parcelable.Creator<SearchRowSpec> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            SearchRowSpec(
                rowType = readInt(),
                title = readParcelable(SearchRowSpec::class.java.classLoader),
                count = readInt(),
                rowIdentifier = readString(),
                extraInfo = if (readInt() == 0) null else {
                    // The map is sized from the count written earlier, and LinkedHashMap keeps
                    // entries in the order they were written.
                    val numEntries = readInt()
                    // Keys and values are read as written, nulls included
                    LinkedHashMap<String?, String?>(numEntries).apply {
                        for (index in 0 until numEntries) {
                            put(readString(), readString())
                        }
                    } as Map<String, String>
                },
                searchQuery = readString(),
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<SearchRowSpec>(size)
    }
}
