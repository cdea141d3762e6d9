/*
 * Pairs the styled display text of a link with its target string and a deeplink flag, parceled by
 * hand. The flag is written as 1 or 0 and read back as true for any nonzero value.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishHyperlinkSpec(
        val displayText: WishTextViewSpec,
        val link: String,
        val isDeeplink: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(displayText, flags)
        dest.writeString(link)
        dest.writeInt(if (isDeeplink) 1 else 0)
    }

    class Creator : Parcelable.Creator<WishHyperlinkSpec> {
        override fun createFromParcel(parcel: Parcel): WishHyperlinkSpec {
            // Reads in write order: text, link, flag. The nested text spec is loaded with this
            // class's class loader, and the !! calls throw if either value comes back null.
            return WishHyperlinkSpec(
                    displayText = parcel.readParcelable<WishTextViewSpec>(WishHyperlinkSpec::class.java.classLoader)!!,
                    link = parcel.readString()!!,
                    isDeeplink = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<WishHyperlinkSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishHyperlinkSpec> = Creator()
    }
}
