/*
 * Carries the image URL, texts and deeplink for a first-follow dialog. writeToParcel writes them
 * as five Strings in declaration order, and createFromParcel reads them back in the same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class FirstFollowDialogSpec(val imgUrl: String?,
                                val title: String,
                                val subtitle: String,
                                val buttonText: String,
                                val deeplink: String) : Parcelable {
    /**
     * Built on first access and then cached, and stays null when imgUrl is null. It is not written
     * to the Parcel, so a restored instance rebuilds it from imgUrl.
     */
    val dialogImage: WishImage? by lazy {
        imgUrl?.let { WishImage(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imgUrl)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(buttonText)
        dest.writeString(deeplink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstFollowDialogSpec> = object : Parcelable.Creator<FirstFollowDialogSpec> {
            override fun createFromParcel(parcel: Parcel): FirstFollowDialogSpec {
                // Only the first String may be null. The !! on the other four depends on
                // writeToParcel having written the non-null properties.
                return FirstFollowDialogSpec(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FirstFollowDialogSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
