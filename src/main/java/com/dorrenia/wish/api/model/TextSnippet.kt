/*
 * Carries a text view spec, an optional analytics impression id and a string map of extra
 * analytics info across Parcels. The layout is the nested parcelable, then a presence flag with
 * the id, then an entry count followed by alternating key and value strings. createFromParcel
 * consumes the fields in exactly this order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TextSnippet(
    val snippetSpec: WishTextViewSpec,
    val analyticsImpressionId: Int?,
    val analyticsExtraInfo: Map<String, String> = mapOf()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(snippetSpec, flags)
        // A null id writes only 0, while an id of 42 writes 1 then 42, so the reader knows whether
        // a second int follows.
        analyticsImpressionId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        // The count goes first so the reader knows how many pairs to consume; for example {"a" to
        // "x"} writes 1, "a", "x".
        dest.writeInt(analyticsExtraInfo.size)
        analyticsExtraInfo.entries.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<TextSnippet> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): TextSnippet {
            return TextSnippet(
                parcel.readParcelable<WishTextViewSpec>(TextSnippet::class.java.classLoader)!!,
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).apply {
                        repeat(size) {
                            put(
                                parcel.readString(),
                                parcel.readString()
                            )
                        }
                    }
                } as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<TextSnippet?> {
            return arrayOfNulls(size)
        }
    }
}
