/*
 * Holds the title texts, group names and category specs of an explore feed and round-trips them
 * through a Parcel in declaration order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ExploreFeedSpec(
    val title: String,
    val titleSuffix: String,
    val bottomSheetTitle: String,
    val groupList: List<String>,
    val categoryList: List<CategoryMapSpec>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(titleSuffix)
        dest.writeString(bottomSheetTitle)
        // Written as a string list so the reader can rebuild it with createStringArrayList.
        dest.writeStringList(groupList)
        // A size prefix, then each CategoryMapSpec flattened inline with no header, so an empty
        // list writes only 0.
        dest.writeInt(categoryList.size)
        for (spec in categoryList) {
            spec.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreFeedSpec> = object : Parcelable.Creator<ExploreFeedSpec> {
            override fun createFromParcel(parcel: Parcel): ExploreFeedSpec {
                return ExploreFeedSpec(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    mutableListOf<CategoryMapSpec>().apply {
                        // The range is built once, so the count is read before any element; a
                        // count of 2 gives two CREATOR calls, each consuming one spec.
                        for (i in 0 until parcel.readInt()) {
                            add(CategoryMapSpec.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ExploreFeedSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
