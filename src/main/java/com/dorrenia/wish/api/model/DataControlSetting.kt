/*
 * Models one data control toggle with an id, an on/off flag and display text, which can be sent as
 * JSON or passed through a Parcel. The companion holds the known ids and the Parcel creator.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class DataControlSetting(
    val id: Int,
    var isEnabled: Boolean,
    val title: String,
    val subtitle: String?
) : Parcelable {

    @Throws(JSONException::class)
    fun toJSONObject(): JSONObject {
        return JSONObject().apply {
            put("id", id)
            put("is_enabled", isEnabled)
            put("title", title)
            // Android's JSONObject.put removes the key when the value is null, so a null subtitle
            // leaves no "subtitle" entry in the JSON.
            put("subtitle", subtitle)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // The flag is stored as 1 or 0 and is read back as true for any nonzero int.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeString(title)
        dest.writeString(subtitle)
    }

    companion object {
        const val ID_ALL = 0
        const val ID_FACEBOOK = 1
        const val ID_GOOGLE = 2
        const val ID_ROKT = 3

        @JvmField
        val CREATOR: Parcelable.Creator<DataControlSetting> =
            object : Parcelable.Creator<DataControlSetting> {
                override fun createFromParcel(source: Parcel): DataControlSetting {
                    return DataControlSetting(
                        source.readInt(),
                        source.readInt() != 0,
                        source.readString()!!,
                        source.readString()
                    )
                }

                override fun newArray(size: Int): Array<DataControlSetting?> = arrayOfNulls(size)
            }

        fun ids(): List<Int> {
            return listOf(
                ID_ALL,
                ID_FACEBOOK,
                ID_GOOGLE,
                ID_ROKT
            )
        }
    }
}
