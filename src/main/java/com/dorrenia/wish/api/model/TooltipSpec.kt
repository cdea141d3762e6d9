/*
 * A parcelable tooltip spec whose fields can all be null. For each nullable Boolean or Int, an int
 * presence flag is written first, and the value follows only when the flag is 1. For example,
 * showCloseButton = false writes 1 then 0, and null writes only 0. The nested title button spec is
 * written last as a parcelable.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TooltipSpec(
    var showCloseButton: Boolean? = null,
    var clickCloseEventId: Int? = null,
    var showHighlightRing: Boolean? = null,
    var title: WishButtonViewSpec? = null
    ) :

    Parcelable
{
    // In each expression the flag is read first, and the value is read only when the flag is
    // non-zero. This mirrors the writes in writeToParcel, so an absent field takes up only one
    // int.
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readParcelable<WishButtonViewSpec>(TooltipSpec::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 when the value is present and 0 when it is null. The value itself follows only
        // in the present case.
        parcel.writeInt(showCloseButton?.let { 1 } ?: 0)
        showCloseButton?.let {
            parcel.writeInt(it.let { if (it) 1 else 0 })
        }
        parcel.writeInt(clickCloseEventId?.let { 1 } ?: 0)
        clickCloseEventId?.let {
            parcel.writeInt(it)
        }
        parcel.writeInt(showHighlightRing?.let { 1 } ?: 0)
        showHighlightRing?.let {
            parcel.writeInt(it.let { if (it) 1 else 0 })
        }
        parcel.writeParcelable(title, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TooltipSpec> {
        override fun createFromParcel(parcel: Parcel): TooltipSpec {
            return TooltipSpec(parcel)
        }

        override fun newArray(size: Int): Array<TooltipSpec?> {
            return arrayOfNulls(size)
        }
    }

}
