/*
 * Describes one piece of network media (type, URL, optional deeplink, click event id and log info)
 * and parcels it field by field. Nullable id and map fields are preceded by an Int flag of 0 or 1.
 * The Creator reads the fields back in exactly the write order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

data class NetworkMediaSpec(
    val mediaType: MediaType,
    val mediaUrl: String,
    val deeplink: String?,
    val clickEventId: Int?,
    val logInfo: Map<String, String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is written by its name, not by its value, so renaming a constant changes the
        // string that readers must match.
        dest.writeString(mediaType.name)
        dest.writeString(mediaUrl)
        dest.writeString(deeplink)
        if (clickEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(clickEventId)
        }
        if (logInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader loops over exactly that many key and value string
            // pairs.
            dest.writeInt(logInfo.size)
            logInfo.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    /**
     * The Int value comes from ValuedEnum.ValueEnum and plays no part in parceling.
     */
    enum class MediaType(override val value: Int) : ValuedEnum.ValueEnum {
        IMAGE(1),
        VIDEO(2),
        ANIMATION(3)
    }

    class Creator : Parcelable.Creator<NetworkMediaSpec> {
        override fun createFromParcel(parcel: Parcel): NetworkMediaSpec {
            // valueOf throws IllegalArgumentException if the stored name matches no constant.
            val mediaType = MediaType.valueOf(parcel.readString()!!)
            val mediaUrl = parcel.readString()!!
            val deeplink = parcel.readString()
            val clickEventId = if (parcel.readInt() == 0) null else parcel.readInt()
            val logInfo = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val map = mutableMapOf<String, String>()
                (0 until size).forEach {
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                map
            }
            return NetworkMediaSpec(mediaType, mediaUrl, deeplink, clickEventId, logInfo)
        }

        override fun newArray(size: Int): Array<NetworkMediaSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkMediaSpec> = Creator()
    }
}
