/*
 * Bundles optional title and subtitle text specs with a required circle poster image spec for
 * parceling. The optional specs go through writeParcelable, which records each value's class and
 * also accepts null, while the image spec is written inline, so it must stay after the two texts.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishStorySpec(
    var titleSpec: WishTextViewSpec?,
    var subtitleSpec: WishTextViewSpec?,
    val circlePosterImageSpec: WishStoryCircleImageViewSpec
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeParcelable(titleSpec, i)
        parcel.writeParcelable(subtitleSpec, i)
        circlePosterImageSpec.writeToParcel(parcel, i)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishStorySpec> = object : Parcelable.Creator<WishStorySpec> {
            override fun createFromParcel(parcel: Parcel): WishStorySpec {
                return WishStorySpec(
                    parcel.readParcelable(WishStorySpec::class.java.classLoader),
                    parcel.readParcelable(WishStorySpec::class.java.classLoader),
                    WishStoryCircleImageViewSpec.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(i: Int): Array<WishStorySpec?> {
                return arrayOfNulls(i)
            }
        }
    }
}
