package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject

/**
 * A banner at the top of the cart with news the user should act on soon: a thumbnail, a title and
 * subtitle, maybe a promo code, and a link. Once dismissed (or seen, by its guider name) it stays
 * away.
 */
data class UrgentInfoBannerSpec(
    val title: WishTextViewSpec?,
    val subtitle: WishTextViewSpec?,
    val imageUrl: String?,
    val deeplink: String?,
    val seenGuiderName: String?,
    val promoCode: WishTextViewSpec?,
    val isDismissable: Boolean,
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optJSONObject("title")?.let { WishTextViewSpec(it) },
        json.optJSONObject("subtitle")?.let { WishTextViewSpec(it) },
        JsonArrays.optString(json, "image_url"),
        JsonArrays.optString(json, "deeplink"),
        JsonArrays.optString(json, "seen_guider_name"),
        json.optJSONObject("promo_code")?.let { WishTextViewSpec(it) },
        json.optBoolean("is_dismissable", true),
    )

    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeString(imageUrl)
        dest.writeString(deeplink)
        dest.writeString(seenGuiderName)
        dest.writeParcelable(promoCode, flags)
        dest.writeInt(if (isDismissable) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UrgentInfoBannerSpec> = object : Parcelable.Creator<UrgentInfoBannerSpec> {
            override fun createFromParcel(parcel: Parcel): UrgentInfoBannerSpec = UrgentInfoBannerSpec(
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int): Array<UrgentInfoBannerSpec?> = arrayOfNulls(size)
        }
    }
}
