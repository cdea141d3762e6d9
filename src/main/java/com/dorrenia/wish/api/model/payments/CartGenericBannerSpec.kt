/*
 * Pairs an optional header banner with an optional bottom banner and parcels each behind an int
 * presence flag, always header before bottom.
 */
package com.dorrenia.wish.api.model.payments

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class CartGenericBannerSpec(
    val header: CartGenericBannerData?,
    val bottom: CartGenericBannerData?,
) : Parcelable {

    /**
     * A zero flag yields null; any other value means a CartGenericBannerData follows, read through
     * its own CREATOR.
     */
    constructor(pp: Parcel) : this(
        header = if (pp.readInt() == 0) null else CartGenericBannerData.CREATOR.createFromParcel(pp),
        bottom = if (pp.readInt() == 0) null else CartGenericBannerData.CREATOR.createFromParcel(pp),
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(pc: Parcel, flags: Int) {
        when (header) {
            null -> pc.writeInt(0)
            else -> {
                pc.writeInt(1)
                // Written inline, so the header's fields sit directly after its flag and must be
                // fully consumed before the bottom flag is read.
                header.writeToParcel(pc, flags)
            }
        }
        when (bottom) {
            null -> pc.writeInt(0)
            else -> {
                pc.writeInt(1)
                bottom.writeToParcel(pc, flags)
            }
        }
    }

    companion object CREATOR : Creator<CartGenericBannerSpec> {
        override fun createFromParcel(pp: Parcel): CartGenericBannerSpec = CartGenericBannerSpec(pp)
        override fun newArray(size: Int): Array<CartGenericBannerSpec?> = arrayOfNulls(size)
    }
}
