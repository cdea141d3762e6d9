/*
 * Carries the text, icon and type of a cart item warning and flattens them into an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle fields in the same order: title spec,
 * message spec, icon flag with optional enum name, warning spec, warning type.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartItemWarningSpec(
        val titleSpec: WishTextViewSpec?,
        val messageSpec: WishTextViewSpec?,
        val titleIcon: CartItemWarningIconType?,
        val warningSpec: WishTextViewSpec,
        val warningType: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(titleSpec, flags)
        writeParcelable(messageSpec, flags)
        // The nullable icon goes out as a presence flag, 1 or 0, followed by the enum name only
        // when present, so a null icon costs one int.
        writeInt(titleIcon?.let {
            1
        } ?: 0)
        if (titleIcon != null) {
            writeString(titleIcon.name)
        }
        writeParcelable(warningSpec, flags)
        writeString(warningType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartItemWarningSpec> = object : Parcelable.Creator<CartItemWarningSpec> {
            override fun createFromParcel(parcel: Parcel): CartItemWarningSpec = CartItemWarningSpec(
                titleSpec = parcel.readParcelable(CartItemWarningSpec::class.java.classLoader),
                messageSpec = parcel.readParcelable(CartItemWarningSpec::class.java.classLoader),
                titleIcon = when (parcel.readInt()) {
                    0 -> null
                    else -> CartItemWarningIconType.valueOf(parcel.readString()!!)
                },
                warningSpec = parcel.readParcelable(CartItemWarningSpec::class.java.classLoader)!!,
                warningType = parcel.readString()
            )

            override fun newArray(size: Int): Array<CartItemWarningSpec?> = arrayOfNulls(size)
        }
    }
}
