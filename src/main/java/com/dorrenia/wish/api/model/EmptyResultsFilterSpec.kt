/*
 * Holds four required text specs for an empty filtered result and turns them into a Parcel and
 * back. Each spec is written as one writeParcelable entry in fixed order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class EmptyResultsFilterSpec(
    val title: WishTextViewSpec,
    val subtitle: WishTextViewSpec,
    val clearFilterButtonText: WishTextViewSpec,
    val moreItemsText: WishTextViewSpec
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeParcelable(clearFilterButtonText, flags)
        dest.writeParcelable(moreItemsText, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyResultsFilterSpec> = Creator()
    }

    class Creator : Parcelable.Creator<EmptyResultsFilterSpec> {
        /**
         * Reads in write order: title, subtitle, button text, then more-items text. The !! throws
         * NullPointerException if any entry comes back null, and the non-null property types keep
         * that from happening for data written by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = EmptyResultsFilterSpec(
            parcel.readParcelable<WishTextViewSpec>(EmptyResultsFilterSpec::class.java.classLoader)!!,
            parcel.readParcelable<WishTextViewSpec>(EmptyResultsFilterSpec::class.java.classLoader)!!,
            parcel.readParcelable<WishTextViewSpec>(EmptyResultsFilterSpec::class.java.classLoader)!!,
            parcel.readParcelable<WishTextViewSpec>(EmptyResultsFilterSpec::class.java.classLoader)!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<EmptyResultsFilterSpec?>(size)
    }
}
