/*
 * Carries a title, a WishTextViewSpec body and a click event id for a learn-more section through a
 * Parcel. It writes title, content and clickEvent in that order, and the Creator reads them back
 * in the same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class PaylaterMultipleInstallmentLearnMoreSpec(
    val title: String,
    val content: WishTextViewSpec,
    val clickEvent: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // writeParcelable stores the content's class name before its data, so the reader has to
        // pass a class loader to readParcelable.
        dest.writeParcelable(content, flags)
        dest.writeInt(clickEvent)
    }

    class Creator : Parcelable.Creator<PaylaterMultipleInstallmentLearnMoreSpec> {
        override fun createFromParcel(parcel: Parcel): PaylaterMultipleInstallmentLearnMoreSpec = PaylaterMultipleInstallmentLearnMoreSpec(
            parcel.readString()!!,
            parcel.readParcelable<WishTextViewSpec>(PaylaterMultipleInstallmentLearnMoreSpec::class.java.classLoader)!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<PaylaterMultipleInstallmentLearnMoreSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaylaterMultipleInstallmentLearnMoreSpec> = Creator()
    }
}
