/*
 * Flattens one story media item, meaning its video or image URL, media type, size fraction and
 * animation flag, into a Parcel field by field. The creator reads the same five values in the same
 * order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishStoryMediaSpec(
    val videoUrl: String?,
    val imageUrl: String?,
    val mediaType: WishStory.MediaType,
    val percentSize: Double = 1.0,
    val animated: Boolean = true
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoUrl)
        dest.writeString(imageUrl)
        // mediaType travels as its enum name; on reading, valueOf throws if the name matches no
        // MediaType constant, and the non-null assertion throws on null.
        dest.writeString(mediaType.name)
        dest.writeDouble(percentSize)
        dest.writeInt(if (animated) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishStoryMediaSpec> = object : Parcelable.Creator<WishStoryMediaSpec> {
            override fun createFromParcel(parcel: Parcel): WishStoryMediaSpec {
                return WishStoryMediaSpec(parcel.readString(), parcel.readString(), WishStory.MediaType.valueOf(parcel.readString()!!)
                    , parcel.readDouble(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<WishStoryMediaSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
