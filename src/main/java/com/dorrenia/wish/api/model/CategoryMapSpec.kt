/*
 * Flat record of a category's id, name, emoji image URL and group number that crosses an Android
 * Parcel as three strings followed by one int.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryMapSpec(val emojiUrl: String, val categoryId: String, val categoryName: String, val groupId: Int) : Parcelable {

    /**
     * Reads in the same order that writeToParcel writes, and !! throws if any of the three strings
     * arrives as null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(emojiUrl)
        dest.writeString(categoryId)
        dest.writeString(categoryName)
        dest.writeInt(groupId)
    }

    class Creator : Parcelable.Creator<CategoryMapSpec> {
        override fun createFromParcel(source: Parcel): CategoryMapSpec = CategoryMapSpec(source)
        override fun newArray(size: Int): Array<CategoryMapSpec?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryMapSpec> = Creator()
    }
}
