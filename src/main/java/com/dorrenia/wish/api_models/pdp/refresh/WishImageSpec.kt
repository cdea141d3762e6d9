/*
 * Describes an image with a required base URL, optional size-specific URLs and alt text. It is
 * decoded from JSON with kotlinx.serialization and carried between Android components as a
 * Parcelable.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WishImageSpec(
    @SerialName("base_url") val baseUrl: String,
    @SerialName("small_url") val smallUrl: String? = null,
    @SerialName("medium_url") val mediumUrl: String? = null,
    @SerialName("large_url") val largeUrl: String? = null,
    @SerialName("alt_text") val altText: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishImageSpec> = object : Parcelable.Creator<WishImageSpec> {
            override fun createFromParcel(parcel: Parcel) = WishImageSpec(parcel)
            override fun newArray(size: Int) = arrayOfNulls<WishImageSpec?>(size)
        }
    }

    /**
     * Reads five strings in the order writeToParcel writes them. The first string must be
     * non-null, so a parcel with null there throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents() = 0
    /**
     * Keep this order matched to the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baseUrl)
        dest.writeString(smallUrl)
        dest.writeString(mediumUrl)
        dest.writeString(largeUrl)
        dest.writeString(altText)
    }
}
