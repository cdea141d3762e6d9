/*
 * Describes a splash ad: an image and an app icon URL, title, subtitle and button text specs, a
 * rating and a store URL. toJSONObject exports it with snake_case keys, and the Parcel methods
 * copy it across processes. writeToParcel and createFromParcel must use the same field order. Only
 * the subtitle may be null in either form.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class SplashAdInfo(
    val splashImageUrl: String,
    val appIconImageUrl: String,
    val titleTextSpec: WishTextViewSpec,
    val subtitleTextSpec: WishTextViewSpec?,
    val buttonTextSpec: WishTextViewSpec,
    val rating: Double = 0.0,
    val appStoreUrl: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("splash_image_url", splashImageUrl)
        jsonObject.put("app_icon_image_url", appIconImageUrl)
        jsonObject.put("title_text_spec", titleTextSpec.toJSONObject())
        // When the subtitle is null, the "subtitle_text_spec" key is left out entirely rather than
        // stored as a JSON null.
        subtitleTextSpec?.let { jsonObject.put("subtitle_text_spec", it.toJSONObject()) }
        jsonObject.put("button_text_spec", buttonTextSpec.toJSONObject())
        // rating defaults to 0.0, so this key is always written.
        jsonObject.put("rating", rating)
        jsonObject.put("app_store_url", appStoreUrl)
        return jsonObject
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(splashImageUrl)
        dest.writeString(appIconImageUrl)
        dest.writeParcelable(titleTextSpec, flags)
        // writeParcelable accepts null, so the nullable subtitle keeps its slot between title and
        // button.
        dest.writeParcelable(subtitleTextSpec, flags)
        dest.writeParcelable(buttonTextSpec, flags)
        dest.writeDouble(rating)
        dest.writeString(appStoreUrl)
    }

    companion object CREATOR : Parcelable.Creator<SplashAdInfo> {
        override fun createFromParcel(parcel: Parcel): SplashAdInfo {
            // The arguments are read in write order. Each !! throws if a required field comes back
            // null, for example when the parcel was written in a different layout.
            return SplashAdInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<WishTextViewSpec>(SplashAdInfo::class.java.classLoader)!!,
                parcel.readParcelable<WishTextViewSpec>(SplashAdInfo::class.java.classLoader),
                parcel.readParcelable<WishTextViewSpec>(SplashAdInfo::class.java.classLoader)!!,
                parcel.readDouble(),
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SplashAdInfo?> {
            return arrayOfNulls(size)
        }
    }
}
