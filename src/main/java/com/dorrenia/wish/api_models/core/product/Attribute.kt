/*
 * Product attribute with an optional title and value list, serializable by kotlinx and passable
 * through an Android Parcel via writeToParcel and the nested Creator.
 */
package com.dorrenia.wish.api_models.core.product

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Attribute(val title: String? = null, val values: List<String>? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(values)
    }

    class Creator : Parcelable.Creator<Attribute> {
        override fun createFromParcel(parcel: Parcel): Attribute {
            // Reads title then values, the same order writeToParcel writes them; swapping either
            // side would misread the parcel.
            return Attribute(parcel.readString(), parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<Attribute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attribute> = Creator()
    }
}
