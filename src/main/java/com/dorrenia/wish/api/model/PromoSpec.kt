package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject

/**
 * A promotion of paying in installments shown in the cart: a title, a description and a link,
 * with the events logged when it is shown and when its link is tapped (-1 for none).
 */
data class PromoSpec(
    val title: String?,
    val description: String?,
    val linkText: String?,
    val linkUrl: String?,
    val showCloseButton: Boolean,
    val impressionEvent: Int,
    val eventId: Int,
) : Parcelable {

    constructor(json: JSONObject) : this(
        JsonArrays.optString(json, "title"),
        JsonArrays.optString(json, "description"),
        JsonArrays.optString(json, "link_text"),
        JsonArrays.optString(json, "link_url"),
        json.optBoolean("show_close_button"),
        json.optInt("impression_event", -1),
        json.optInt("event_id", -1),
    )

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(linkText)
        dest.writeString(linkUrl)
        dest.writeInt(if (showCloseButton) 1 else 0)
        dest.writeInt(impressionEvent)
        dest.writeInt(eventId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoSpec> = object : Parcelable.Creator<PromoSpec> {
            override fun createFromParcel(parcel: Parcel): PromoSpec = PromoSpec(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<PromoSpec?> = arrayOfNulls(size)
        }
    }
}
