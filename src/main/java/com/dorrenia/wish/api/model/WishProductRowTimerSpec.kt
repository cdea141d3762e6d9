/*
 * Pairs a timer's position with its timer text spec. It parcels them as an int followed by the
 * spec as a nested parcelable, and Creator reads them back in the same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishProductRowTimerSpec(
        val timerPosition: Int = 2,
        val timerInfo: WishTimerTextViewSpec,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(timerPosition)
        writeParcelable(timerInfo, flags)
    }

    class Creator : Parcelable.Creator<WishProductRowTimerSpec> {
        /**
         * timerInfo is non-null, so the writer always stores a spec and the reader asserts it with
         * !!.
         */
        override fun createFromParcel(source: Parcel): WishProductRowTimerSpec =
                WishProductRowTimerSpec(
                        source.readInt(),
                        source.readParcelable<WishTimerTextViewSpec>(
                                WishProductRowTimerSpec::class.java.classLoader)!!
                )

        override fun newArray(size: Int): Array<WishProductRowTimerSpec?> =
                arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishProductRowTimerSpec> = Creator()
    }
}
