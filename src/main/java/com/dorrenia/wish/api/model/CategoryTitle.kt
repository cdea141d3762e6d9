/*
 * Carries a category's emoji URL, name and id across Android parcels: writeToParcel writes the
 * three strings in field order and Creator reads them back in that same order, so both sides must
 * change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryTitle(
        val emojiUrl: String = "",
        val categoryName: String = "",
        val categoryId: String = "") : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(emojiUrl)
        dest.writeString(categoryName)
        dest.writeString(categoryId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryTitle> = Creator()
    }

    class Creator : Parcelable.Creator<CategoryTitle> {
        /**
         * Each read is non-null asserted, so a null string in the parcel throws here.
         */
        override fun createFromParcel(parcel: Parcel) = CategoryTitle(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CategoryTitle?>(size)
    }
}
