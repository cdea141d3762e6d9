/*
 * Holds the title and content text specs of the learn-more dialog and parcels them, either on
 * their own through CREATOR or nested inline inside TelriNiaInfoSpec's parcel.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class TelriNiaLearnMoreDialogSpec(
    val title: WishTextViewSpec,
    val content: WishTextViewSpec
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * TelriNiaInfoSpec calls this directly inside its own parcel, so the reader must consume
     * exactly these two values, in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(content, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TelriNiaLearnMoreDialogSpec> {
            override fun createFromParcel(parcel: Parcel): TelriNiaLearnMoreDialogSpec {
                return TelriNiaLearnMoreDialogSpec(
                    title = parcel.readParcelable<WishTextViewSpec>(TelriNiaLearnMoreDialogSpec::class.java.classLoader)!!,
                    content = parcel.readParcelable<WishTextViewSpec>(TelriNiaLearnMoreDialogSpec::class.java.classLoader)!!,
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<TelriNiaLearnMoreDialogSpec>(size)
        }
    }
}
