/*
 * Holds three optional text values for a variation attribute. kotlinx.serialization decodes them
 * from JSON, and they travel between Android components as a Parcelable.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VariationAttributeInfo(
    @SerialName("label_text") val labelText: String? = null,
    @SerialName("prompt_text") val promptText: String? = null,
    @SerialName("guide_text") val guideText: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariationAttributeInfo> = object : Parcelable.Creator<VariationAttributeInfo> {
            override fun createFromParcel(parcel: Parcel) = VariationAttributeInfo(parcel)
            override fun newArray(size: Int) = arrayOfNulls<VariationAttributeInfo?>(size)
        }
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them. Any of them can come
     * back null, which matches the nullable fields.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString())

    override fun describeContents() = 0
    /**
     * Keep this write order in step with the Parcel constructor, or the fields will be read into
     * the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(labelText)
        dest.writeString(promptText)
        dest.writeString(guideText)
    }
}
