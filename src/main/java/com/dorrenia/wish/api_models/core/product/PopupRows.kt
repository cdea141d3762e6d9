package com.dorrenia.wish.api_models.core.product

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Data that describes rows in a popup.
 *
 * @param title The title of the rows.
 * @param content The list of strings making up the rows' content.
 */
@Serializable
data class PopupRows(
    val title: String,
    val content: List<String>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(content)
    }

    class Creator : Parcelable.Creator<PopupRows> {
        override fun createFromParcel(parcel: Parcel): PopupRows {
            // Reads title, then content, in the order writeToParcel wrote them; the !! throws if
            // either was written as null.
            return PopupRows(
                title = parcel.readString()!!,
                content = parcel.createStringArrayList()!!
                )
        }

        override fun newArray(size: Int) = arrayOfNulls<PopupRows>(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PopupRows> = Creator()
    }
}
