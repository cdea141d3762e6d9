/*
 * Holds the content of a promotional splash screen and moves it between Android parcels and JSON.
 * writeToParcel and CREATOR.createFromParcel share one wire format: a banner count, the banners
 * themselves, four parcelables and two strings, then each optional id as a presence flag that may
 * be followed by its value. The parcel holds no field names, so both methods must keep exactly the
 * same field order. toJSONObject is independent of that format and emits snake_case keys.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

data class PromotionShowcaseSplashSpecModel(
        val promoIconedBannerSpecs: List<IconedBannerSpec>,
        val titleSpec: WishTextViewSpec?,
        val subtitleSpec: WishTextViewSpec?,
        val imageUrl: String?,
        val backgroundColor: String?,
        val primaryButtonSpec: WishButtonViewSpec?,
        val secondaryButtonSpec: WishButtonViewSpec?,
        val impressionEventId: Int?,
        val clickCloseEventId: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PromotionShowcaseSplashSpecModel> {
        override fun createFromParcel(parcel: Parcel): PromotionShowcaseSplashSpecModel {
            return parcel.run {
                // writeToParcel writes the banner count first; the count sizes the list and bounds
                // the loop, so a count of zero gives an empty list.
                val promoIconedBannerSpecsCount = readInt()
                val promoIconedBannerSpecs = ArrayList<IconedBannerSpec>(promoIconedBannerSpecsCount)
                for (i in 0 until promoIconedBannerSpecsCount) {
                    // Each banner is written with its own writeToParcel, which leaves out the
                    // class header that writeParcelable adds, so it has to be read through
                    // IconedBannerSpec.CREATOR rather than readParcelable.
                    promoIconedBannerSpecs.add(IconedBannerSpec.CREATOR.createFromParcel(parcel))
                }

                PromotionShowcaseSplashSpecModel(
                        promoIconedBannerSpecs = promoIconedBannerSpecs,
                        titleSpec = readParcelable(PromotionShowcaseSplashSpecModel::class.java.classLoader),
                        subtitleSpec = readParcelable(PromotionShowcaseSplashSpecModel::class.java.classLoader),
                        imageUrl = readString(),
                        backgroundColor = readString(),
                        primaryButtonSpec = readParcelable(PromotionShowcaseSplashSpecModel::class.java.classLoader),
                        secondaryButtonSpec = readParcelable(PromotionShowcaseSplashSpecModel::class.java.classLoader),
                        impressionEventId = if (readInt() == 0) null else readInt(),
                        clickCloseEventId = if (readInt() == 0) null else readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<out PromotionShowcaseSplashSpecModel?> {
            return arrayOfNulls(size)
        }
    }

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject =
            JSONObject().apply {
                val promoIconedBannerSpecsJson = JSONArray(promoIconedBannerSpecs.map { it.toJSONObject() })
                put("promo_iconed_banner_specs", promoIconedBannerSpecsJson)
                // Android's JSONObject.put removes the key when the value is null, so absent
                // specs, strings and ids leave no key instead of a JSON null.
                put("title_spec", titleSpec?.toJSONObject())
                put("subtitle_spec", subtitleSpec?.toJSONObject())
                put("image_url", imageUrl)
                put("background_color", backgroundColor)
                put("primary_button_spec", primaryButtonSpec?.toJSONObject())
                put("secondary_button_spec", secondaryButtonSpec?.toJSONObject())
                put("impression_event_id", impressionEventId)
                // The JSON key does not match the property name: clickCloseEventId is written as
                // close_click_event_id.
                put("close_click_event_id", clickCloseEventId)
            }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(promoIconedBannerSpecs.size)
            promoIconedBannerSpecs.forEach {
                it.writeToParcel(parcel, flags)
            }
            writeParcelable(titleSpec, flags)
            writeParcelable(subtitleSpec, flags)
            writeString(imageUrl)
            writeString(backgroundColor)
            writeParcelable(primaryButtonSpec, flags)
            writeParcelable(secondaryButtonSpec, flags)
            if (impressionEventId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(impressionEventId)
            }
            if (clickCloseEventId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(clickCloseEventId)
            }
        }
    }
}
