package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject

/**
 * The cart's note on VAT and customs duties: a title, its text (plain or as a spec) and a link to
 * read more. Every field may be absent.
 */
data class VatCustomsLegal(
    val title: String?,
    val description: String?,
    val descriptionSpec: WishTextViewSpec?,
    val deepLink: String?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "title"),
        JsonArrays.optString(json, "description"),
        json.optJSONObject("description_spec")?.let { WishTextViewSpec(it) },
        JsonArrays.optString(json, "deepLink"),
    )

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeParcelable(descriptionSpec, flags)
        dest.writeString(deepLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VatCustomsLegal> = object : Parcelable.Creator<VatCustomsLegal> {
            override fun createFromParcel(parcel: Parcel): VatCustomsLegal = VatCustomsLegal(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<VatCustomsLegal?> = arrayOfNulls(size)
        }
    }
}
