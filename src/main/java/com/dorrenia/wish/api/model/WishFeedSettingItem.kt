/*
 * Holds one feed setting: a type code, a name, a mutable on/off value, a description and whether
 * the user may toggle it. The item can be turned into a JSONObject or passed through a Parcel. For
 * a Parcel, writeToParcel and Creator.createFromParcel must handle the fields in the same order:
 * type, name, value, description, userToggleable.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class WishFeedSettingItem(val type: Int,
                               val name: String,
                               var value: Boolean,
                               val description: String,
                               val userToggleable: Boolean = true) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The JSON leaves out userToggleable. Any throwable is swallowed, so a partly filled object
     * can come back.
     */
    fun getJSONObject(): JSONObject {
        val data = JSONObject()
        try {
            data.put("type", type)
            data.put("name", name)
            data.put("value", value)
            data.put("description", description)
        } catch (ignored: Throwable) {}

        return data
    }

    /**
     * Booleans are written as 1 or 0. Changing this order breaks createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeInt(if (value) 1 else 0)
        dest.writeString(description)
        dest.writeInt(if (userToggleable) 1 else 0)
    }

    class Creator : Parcelable.Creator<WishFeedSettingItem> {
        /**
         * Any nonzero int reads as true. The !! throws if a null string was read for the name or
         * the description.
         */
        override fun createFromParcel(`in`: Parcel): WishFeedSettingItem {
            return WishFeedSettingItem(
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readInt() != 0,
                    `in`.readString()!!,
                    `in`.readInt() != 0)
        }

        override fun newArray(size: Int): Array<WishFeedSettingItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WishFeedSettingItem> = Creator()

        /**
         * Type codes that the type field can take.
         */
        const val TYPE_ORIGINAL_PRICE = 1
        const val TYPE_DISCOUNT_PERCENTAGE = 2
    }

}
