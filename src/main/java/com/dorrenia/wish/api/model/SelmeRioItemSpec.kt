/*
 * Item record that pairs a WishTextViewSpec label with an internal name and an image URL, sent
 * through an Android Parcel as the text spec followed by two strings.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SelmeRioItemSpec(val nameTextSpec: WishTextViewSpec, val internalName: String, val imageUrl: String) : Parcelable {
    /**
     * All three fields are non-null, so !! throws if the parcel gives back null for any of them.
     */
    private constructor(parcel: Parcel) : this(parcel.readParcelable<WishTextViewSpec>(SelmeRioItemSpec::class.java.classLoader)!!, parcel.readString()!!, parcel.readString()!!)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(nameTextSpec, flags)
        dest.writeString(internalName)
        dest.writeString(imageUrl)
    }

    class Creator : Parcelable.Creator<SelmeRioItemSpec> {
        override fun createFromParcel(source: Parcel): SelmeRioItemSpec = SelmeRioItemSpec(source)
        override fun newArray(size: Int): Array<SelmeRioItemSpec?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SelmeRioItemSpec> = Creator()
    }
}
