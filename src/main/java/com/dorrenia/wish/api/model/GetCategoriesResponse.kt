/*
 * Wraps a list of categories for passing in a Parcel. The list is written as a count followed by
 * each element, and read back by looping that count.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class GetCategoriesResponse(
    val categories: List<WishCategory>,
) : Parcelable {

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(this.categories.size)
        // writeParcelable records each element's class as well as its data, which readParcelable
        // needs in order to rebuild it.
        this.categories.forEach { dest.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0
    
    companion object CREATOR : Parcelable.Creator<GetCategoriesResponse> {
        override fun createFromParcel(parcel: Parcel): GetCategoriesResponse =
            GetCategoriesResponse(
                categories = run {
                    val len = parcel.readInt()
                    val list = ArrayList<WishCategory?>(len)
                    for (i in 0 until len) {
                        list.add(
                            parcel.readParcelable<WishCategory>(
                                GetCategoriesResponse::class.java.classLoader,
                            ),
                        )
                    }
                    // The cast is unchecked, so a null returned by readParcelable would stay in
                    // the list.
                    @Suppress("UNCHECKED_CAST")
                    (list as List<WishCategory>)
                },
            )

        override fun newArray(size: Int): Array<GetCategoriesResponse?> = arrayOfNulls(size)
    }

}
