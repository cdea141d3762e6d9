/*
 * Holds a swipe animation URL and the text spec shown with it, and parcels both in a fixed order:
 * the URL string first, then the text spec through writeParcelable. createFromParcel reads them
 * back in that same order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SwipeAnimationSpec(
    val swipeAnimationUrl: String,
    val swipeAnimationTextSpec: WishTextViewSpec,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(swipeAnimationUrl)
        dest.writeParcelable(swipeAnimationTextSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SwipeAnimationSpec> {

            override fun createFromParcel(parcel: Parcel): SwipeAnimationSpec {
                // Both fields are non-null, so a null read here throws NullPointerException
                // instead of building an object with a missing field.
                val swipeAnimationUrl = parcel.readString()!!
                val swipeAnimationTextSpec =
                    parcel.readParcelable<WishTextViewSpec>(SwipeAnimationSpec::class.java.classLoader)!!
                return SwipeAnimationSpec(
                    swipeAnimationUrl, swipeAnimationTextSpec
                )
            }
            override fun newArray(size: Int): Array<SwipeAnimationSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
