/*
 * Holds an icon URL with a height and width, converts those sizes to pixels through
 * DisplayUtil.dpToPx on every read, and moves the three values through a Parcel or into a JSON
 * object. writeToParcel and CREATOR must keep the same order: URL, height, width.
 */
package com.dorrenia.wish.api.model

import app.device.DisplayUtil
import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class WishSizeableIconSpec(val iconUrl: String, private val height: Int, private val width: Int) : Parcelable {
    /**
     * Recomputed on each access rather than cached, and toInt truncates the converted value toward
     * zero.
     */
    val pixelHeight: Int
        get() = DisplayUtil.dpToPx(height).toInt()
    val pixelWidth: Int
        get() = DisplayUtil.dpToPx(width).toInt()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(iconUrl)
        writeInt(height)
        writeInt(width)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WishSizeableIconSpec> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                WishSizeableIconSpec(
                    readString()!!,
                    readInt(),
                    readInt()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<WishSizeableIconSpec>(size)
        }
    }

    @Throws(JSONException::class)
    fun toJSONObject() = JSONObject().apply {
        put("icon_url", iconUrl)
        put("height", height)
        put("width", width)
    }
}
