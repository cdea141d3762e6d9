package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject

/**
 * The body of the modal that invites a user to the app's other features: a header (icon, title,
 * subtitle) and one action button.
 */
data class UpsellModalSpec(
    val headerSpec: HeaderSpec?,
    val actionButtonSpec: WishButtonViewSpec?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optJSONObject("header_spec")?.let { HeaderSpec(it) },
        json.optJSONObject("action_button_spec")?.let { WishButtonViewSpec(it) },
    )

    /** The icon's size comes from its dimension spec; a side it leaves out takes the view's default. */
    data class HeaderSpec(
        val titleSpec: WishTextViewSpec?,
        val subtitleSpec: WishTextViewSpec?,
        val iconImageUrl: String?,
        val iconDimensionSpec: WishDimensionSpec?,
    ) : Parcelable {

        constructor(json: JSONObject) : this(
            json.optJSONObject("title_spec")?.let { WishTextViewSpec(it) },
            json.optJSONObject("subtitle_spec")?.let { WishTextViewSpec(it) },
            JsonArrays.optString(json, "icon_image_url"),
            json.optJSONObject("icon_dimension_spec")?.let {
                WishDimensionSpec(
                    heightPx = if (JsonArrays.hasValue(it, "height_px")) it.getInt("height_px") else null,
                    widthPx = if (JsonArrays.hasValue(it, "width_px")) it.getInt("width_px") else null,
                )
            },
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(titleSpec, flags)
            dest.writeParcelable(subtitleSpec, flags)
            dest.writeString(iconImageUrl)
            dest.writeParcelable(iconDimensionSpec, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HeaderSpec> = object : Parcelable.Creator<HeaderSpec> {
                override fun createFromParcel(parcel: Parcel): HeaderSpec = HeaderSpec(
                    parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                    parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                    parcel.readString(),
                    parcel.readParcelable(WishDimensionSpec::class.java.classLoader),
                )

                override fun newArray(size: Int): Array<HeaderSpec?> = arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    // createFromParcel reads the two specs back in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(headerSpec, flags)
        dest.writeParcelable(actionButtonSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpsellModalSpec> = object : Parcelable.Creator<UpsellModalSpec> {
            override fun createFromParcel(parcel: Parcel): UpsellModalSpec = UpsellModalSpec(
                parcel.readParcelable(HeaderSpec::class.java.classLoader),
                parcel.readParcelable(WishButtonViewSpec::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<UpsellModalSpec?> = arrayOfNulls(size)
        }
    }
}
