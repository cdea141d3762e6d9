/*
 * Combines one formatted text spec with a list of hyperlink specs and parcels them by hand. Each
 * link is written inline with its own writeToParcel after a count, so reading must call
 * WishHyperlinkSpec.CREATOR directly that same number of times.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishHyperlinkTextViewSpec(
        val format: WishTextViewSpec,
        val links: List<WishHyperlinkSpec>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(format, flags)
        // The count tells createFromParcel how many inline links follow. An empty list writes just
        // 0, and reading then builds an empty list.
        dest.writeInt(links.size)
        links.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<WishHyperlinkTextViewSpec> {
        override fun createFromParcel(parcel: Parcel): WishHyperlinkTextViewSpec {
            return WishHyperlinkTextViewSpec(
                    format = parcel.readParcelable<WishTextViewSpec>(WishHyperlinkTextViewSpec::class.java.classLoader)!!,
                    links = mutableListOf<WishHyperlinkSpec>().apply {
                        // Read after format and before any link, matching the order writeToParcel
                        // used.
                        val linksLength = parcel.readInt()
                        repeat(linksLength) { add(WishHyperlinkSpec.CREATOR.createFromParcel(parcel)) }
                    }
            )
        }

        override fun newArray(size: Int): Array<WishHyperlinkTextViewSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishHyperlinkTextViewSpec> = Creator()
    }
}
