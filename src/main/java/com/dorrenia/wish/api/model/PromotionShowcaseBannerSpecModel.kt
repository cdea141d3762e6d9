/*
 * Immutable model of a showcase banner. It has a required title spec and background image URL,
 * plus an optional margin, subtitle, corner radius, action button and impression event id.
 * toJSONObject writes each field under a snake_case key. writeToParcel and
 * CREATOR.createFromParcel must mirror each other field by field. Nullable nested specs go through
 * writeParcelable, while the margin spec and the nullable Ints use a 0/1 presence flag followed by
 * the value.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONException
import org.json.JSONObject

data class PromotionShowcaseBannerSpecModel(
        val titleSpec: WishTextViewSpec,
        val backgroundImageUrl: String,
        val marginSpec: WishRectangularPropSpec?,
        val subtitleSpec: WishTextViewSpec?,
        val cornerRadius: Int?,
        val actionButtonSpec: WishButtonViewSpec?,
        val impressionEventId: Int?
) : Parcelable {

    override fun describeContents()= 0

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("title_spec", titleSpec.toJSONObject())
        json.put("background_image_url", backgroundImageUrl)
        // org.json's put with a null value removes the key, so an absent optional field yields no
        // key at all rather than a JSON null.
        json.put("margin_spec", marginSpec?.toJSONObject())
        json.put("subtitle_spec", subtitleSpec?.toJSONObject())
        json.put("corner_radius", cornerRadius)
        json.put("action_button_spec", actionButtonSpec?.toJSONObject())
        json.put("impression_event_id", impressionEventId)
        return json
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeString(backgroundImageUrl)
        // The margin spec is written inline through its own writeToParcel, with no class name.
        // After a flag of 1, the reader must therefore call WishRectangularPropSpec.CREATOR
        // directly.
        if (marginSpec==null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            marginSpec.writeToParcel(dest, flags)
        }
        dest.writeParcelable(subtitleSpec, flags)
        // Example: cornerRadius 8 writes 1 then 8, while null writes only 0. The reader consumes
        // one or two ints depending on the flag.
        if (cornerRadius == null) {
            dest.writeInt(0)// writing 0 for false
        } else {
            dest.writeInt(1) // writing 1 for true
            dest.writeInt(cornerRadius)
        }
        dest.writeParcelable(actionButtonSpec, flags)
        if (impressionEventId == null) {
            dest.writeInt(0)// writing 0 for false
        } else {
            dest.writeInt(1) // writing 1 for true
            dest.writeInt(impressionEventId)
        }
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<PromotionShowcaseBannerSpecModel> {

        /**
         * Reads follow the write order exactly: title, URL, margin flag plus spec, subtitle,
         * corner flag plus int, button, impression flag plus int. The !! on the title and URL
         * throws if the parcel holds null there.
         */
        override fun createFromParcel(parcel: Parcel): PromotionShowcaseBannerSpecModel {
            return PromotionShowcaseBannerSpecModel(
                    titleSpec = parcel.readParcelable(PromotionShowcaseBannerSpecModel::class.java.classLoader)!!,
                    backgroundImageUrl = parcel.readString()!!,
                    marginSpec =  if (parcel.readInt() == 0) null else WishRectangularPropSpec.CREATOR.createFromParcel(parcel),
                    subtitleSpec = parcel.readParcelable(PromotionShowcaseBannerSpecModel::class.java.classLoader),
                    cornerRadius =  if (parcel.readInt() == 0) null else parcel.readInt(),
                    actionButtonSpec = parcel.readParcelable(PromotionShowcaseBannerSpecModel::class.java.classLoader),
                    impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<PromotionShowcaseBannerSpecModel?> {
            return arrayOfNulls(size)
        }
    }
}
