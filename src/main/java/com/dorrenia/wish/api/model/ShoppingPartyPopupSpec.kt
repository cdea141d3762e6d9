/*
 * Carries the settings for a popup across Android component or process boundaries by flattening
 * them into a Parcel and rebuilding them. writeToParcel writes the five nullable strings and then
 * the two ints. CREATOR reads them back in that same order. Adding, removing or reordering a field
 * means changing both methods together, or values land in the wrong slots.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ShoppingPartyPopupSpec(
    val product_id: String? = null,
    val inviter_name: String? = null,
    val product_image_url: String? = null,
    val product_discount_amount: String? = null,
    val product_discount_percentage: String? = null,
    val duration: Int,
    val style: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings may be null and writeString records that, so readString restores null rather than an
     * empty value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(product_id)
        dest.writeString(inviter_name)
        dest.writeString(product_image_url)
        dest.writeString(product_discount_amount)
        dest.writeString(product_discount_percentage)
        dest.writeInt(duration)
        dest.writeInt(style)
    }

    companion object CREATOR : Parcelable.Creator<ShoppingPartyPopupSpec> {
        override fun createFromParcel(parcel: Parcel): ShoppingPartyPopupSpec {
            // The arguments are positional, so each read fills the constructor parameter in
            // declaration order, matching the write sequence exactly.
            return ShoppingPartyPopupSpec(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ShoppingPartyPopupSpec?> {
            return arrayOfNulls(size)
        }
    }
}
