/*
 * Wraps a list of category rows and flattens it into a Parcel as a count followed by each row's
 * own record.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

import app.categories.model.CategoriesRowSpec

data class CategoriesV2Response(val categories: List<CategoriesRowSpec>) : Parcelable {
    /**
     * The count comes first so the list can be presized and filled row by row; an empty list is
     * just a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<CategoriesRowSpec>(size).also { list ->
                repeat(size) {
                    list.add(CategoriesRowSpec.CREATOR.createFromParcel(parcel))
                }
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Rows are written without class names, matching the direct CREATOR reads in the
        // constructor.
        parcel.writeInt(categories.size)
        for (category in categories) {
            category.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoriesV2Response> {
        override fun createFromParcel(parcel: Parcel): CategoriesV2Response {
            return CategoriesV2Response(parcel)
        }

        override fun newArray(size: Int): Array<CategoriesV2Response?> {
            return arrayOfNulls(size)
        }
    }
}
