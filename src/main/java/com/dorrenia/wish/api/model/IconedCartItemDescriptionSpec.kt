/*
 * Pairs an icon type string with a text spec and lets the pair cross Android Parcels. The string
 * is written first and the nested parcelable second, and Creator reads them back in that order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class IconedCartItemDescriptionSpec(
    val iconType: String,
    val textSpec: WishTextViewSpec
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(iconType)
            // The nested spec writes its own fields, so the reader must recreate it with
            // readParcelable before reading anything that follows.
            writeParcelable(textSpec, flags)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<IconedCartItemDescriptionSpec> {
        override fun createFromParcel(parcel: Parcel): IconedCartItemDescriptionSpec {
            return IconedCartItemDescriptionSpec(
                iconType = parcel.readString()!!,
                textSpec = parcel.readParcelable(
                    IconedCartItemDescriptionSpec::class.java.classLoader
                )!!,
            )
        }

        override fun newArray(size: Int): Array<IconedCartItemDescriptionSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @field:JvmField
        val CREATOR: Parcelable.Creator<IconedCartItemDescriptionSpec> = Creator()
    }
}
