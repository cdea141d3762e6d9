/*
 * Parcels a modal's optional title, subtitle and button text. writeParcelable and writeString both
 * record null themselves, so no presence markers are written, and createFromParcel reads the three
 * fields in the order they were written.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ModalSpec(
    val titleTextSpec: WishTextViewSpec?,
    val subtitleTextSpec: WishTextViewSpec?,
    val buttonText: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(subtitleTextSpec, flags)
        dest.writeString(buttonText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModalSpec> = object : Parcelable.Creator<ModalSpec> {
            // Nulls pass straight through here, unlike the !! reads in MerchantStoreSpec.
            override fun createFromParcel(parcel: Parcel) = ModalSpec(
                parcel.readParcelable(ModalSpec::class.java.classLoader),
                parcel.readParcelable(ModalSpec::class.java.classLoader),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ModalSpec>(size)
        }
    }
}
