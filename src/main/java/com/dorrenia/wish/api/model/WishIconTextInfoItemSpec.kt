/*
 * Holds the title, subtitle and image settings of an icon-and-text row and carries them through a
 * Parcel or out to JSON. writeToParcel and CREATOR.createFromParcel must stay in step: fields go
 * in declaration order, and the optional icon spec is written as a 0/1 flag followed by its own
 * fields. toJSONObject gives the same data snake_case keys.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

data class WishIconTextInfoItemSpec(
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec,
    val imageBackgroundColor: String,
    val imageBackgroundAlpha: Double = 1.0,
    val imageUrl: String?,
    val iconSpec: WishSizeableIconSpec?
) : Parcelable {

    override fun describeContents(): Int = 0

    fun toJSONObject(): JSONObject {
        val json = JSONObject()
        json.put("title_spec", titleSpec.toJSONObject())
        json.put("subtitle_spec", subtitleSpec.toJSONObject())
        json.put("image_background_color", imageBackgroundColor)
        json.put("image_background_alpha", imageBackgroundAlpha)
        // Android's JSONObject.put removes the key when the value is null, so a missing image URL
        // or icon spec leaves no entry rather than a JSON null.
        json.put("image_url", imageUrl)
        json.put("icon_spec", iconSpec?.toJSONObject())
        return json
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeString(imageBackgroundColor)
        dest.writeDouble(imageBackgroundAlpha)
        dest.writeString(imageUrl)
        // apply returns the non-null receiver, so the elvis branch runs only when iconSpec is
        // null; the icon is written inline without a class name, which is why the reader calls
        // WishSizeableIconSpec.CREATOR directly.
        iconSpec?.apply {
            dest.writeInt(1)
            writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishIconTextInfoItemSpec> = object : Parcelable.Creator<WishIconTextInfoItemSpec> {
            override fun createFromParcel(parcel: Parcel): WishIconTextInfoItemSpec {
                return WishIconTextInfoItemSpec(
                    parcel.readParcelable<WishTextViewSpec>(WishIconTextInfoItemSpec::class.java.classLoader)!!,
                    parcel.readParcelable<WishTextViewSpec>(WishIconTextInfoItemSpec::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readDouble(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        WishSizeableIconSpec.CREATOR.createFromParcel(parcel)
                    }
                )
            }

            override fun newArray(size: Int): Array<WishIconTextInfoItemSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
