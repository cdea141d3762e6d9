/*
 * Carries a named group of CategoryTitle entries across an Android Parcel: the name, then the item
 * count, then each item, read back in that same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryGroup(val groupName: String = "", val groupItems: List<CategoryTitle> = emptyList()) : Parcelable {
    /**
     * The !! throws if the name slot holds null.
     */
    private constructor(parcel: Parcel) : this(parcel.readString()!!, mutableListOf<CategoryTitle>().apply {
        val size = parcel.readInt()
        // An empty group writes a count of 0, so nothing is read here and groupItems comes back as
        // an empty list.
        repeat(size) { add(CategoryTitle.CREATOR.createFromParcel(parcel)) }
    })

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupName)
        dest.writeInt(groupItems.size)
        groupItems.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<CategoryGroup> {
        override fun createFromParcel(source: Parcel): CategoryGroup = CategoryGroup(source)
        override fun newArray(size: Int): Array<CategoryGroup?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryGroup> = Creator()
    }
}
