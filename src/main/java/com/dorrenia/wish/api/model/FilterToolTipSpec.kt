/*
 * Parcelable tooltip spec for a filter, made of a position, a list of title specs and optional
 * button text. The list is written as a count followed by each item. createFromParcel reads the
 * count first so it knows how many items to take before the button text.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class FilterToolTipSpec(val position: Int, val titles: List<WishTextViewSpec> = emptyList(), val buttonText: WishTextViewSpec?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(position)
        // Writing the size first lets the reader bound its loop. For example, two titles are
        // written as 2, title, title, while an empty list writes only 0.
        dest.writeInt(titles.size)
        titles.forEach{item -> dest.writeParcelable(item, flags)}
        dest.writeParcelable(buttonText, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterToolTipSpec> = object : Parcelable.Creator<FilterToolTipSpec> {
            // Items are read into a nullable list and then cast to the non-null list type without
            // a check, which is why the warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): FilterToolTipSpec {
                val position = parcel.readInt()
                val size = parcel.readInt()
                val titles = ArrayList<WishTextViewSpec?>(size)
                for (i: Int in 0.until(size)) {
                    titles.add(parcel.readParcelable(FilterToolTipSpec::class.java.classLoader))
                }

                return FilterToolTipSpec(
                    position,
                    titles as List<WishTextViewSpec>,
                    parcel.readParcelable(FilterToolTipSpec::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<FilterToolTipSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
