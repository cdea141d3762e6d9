package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The dialog that confirms removing an item from a wishlist: its title and its confirm and cancel
 * texts.
 */
data class WishlistDeleteItemConfirmationModalSpec(
    val title: String?,
    val primaryText: String?,
    val secondaryText: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(primaryText)
        dest.writeString(secondaryText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishlistDeleteItemConfirmationModalSpec> =
            object : Parcelable.Creator<WishlistDeleteItemConfirmationModalSpec> {
                override fun createFromParcel(parcel: Parcel) =
                    WishlistDeleteItemConfirmationModalSpec(parcel.readString(), parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<WishlistDeleteItemConfirmationModalSpec?> = arrayOfNulls(size)
            }
    }
}
