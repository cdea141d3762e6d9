/*
 * Holds the optional title, description text and styled description spec of an additional-fees
 * modal, and writes them to an Android Parcel in that order for CREATOR to read back positionally.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AdditionalFeesModal(
    val title: String?,
    val description: String?,
    val descriptionSpec: WishTextViewSpec? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        // A null spec is written as a null marker and read back as null, so no presence flag is
        // needed.
        dest.writeParcelable(descriptionSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalFeesModal> = object : Parcelable.Creator<AdditionalFeesModal> {
            override fun createFromParcel(source: Parcel): AdditionalFeesModal {
                // Both strings may be null, and the arguments must be read in the same order they
                // were written: title, description, descriptionSpec.
                return AdditionalFeesModal(
                    source.readString(),
                    source.readString(),
                    source.readParcelable(AdditionalFeesModal::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<AdditionalFeesModal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
