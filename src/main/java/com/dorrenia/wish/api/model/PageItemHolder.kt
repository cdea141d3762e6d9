/*
 * Holds optional title, body, image, action and link fields plus a deeplink flag, parcelled as six
 * nullable strings followed by one int. Unlike OverduePaymentSpec, nulls round-trip as nulls.
 * Because every field has a default, PageItemHolder() is a valid empty holder.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PageItemHolder(
    val pageItemTitle: String? = null,
    val pageItemBody: String? = null,
    val pageItemImg: String? = null,
    val pageItemAction: String? = null,
    val pageItemBodyLinkedText: String? = null,
    val pageItemBodyLinkDest: String? = null,
    val pageItemBodyIsDeeplink: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(pageItemTitle)
            writeString(pageItemBody)
            writeString(pageItemImg)
            writeString(pageItemAction)
            writeString(pageItemBodyLinkedText)
            writeString(pageItemBodyLinkDest)
            // Parcel has no boolean write here, so the flag is stored as 1 for true and 0 for
            // false. The reader treats any nonzero value as true.
            writeInt(if (pageItemBodyIsDeeplink) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PageItemHolder> = Creator()
    }

    class Creator : Parcelable.Creator<PageItemHolder> {
        /**
         * Arguments are positional, so they must mirror the write order in writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel) =
            PageItemHolder(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int) = arrayOfNulls<PageItemHolder?>(size)
    }
}
