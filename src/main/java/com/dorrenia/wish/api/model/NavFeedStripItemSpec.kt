/*
 * Carries one entry of a navigation feed strip (title, icon, link, feed type, optional background,
 * event ids and log info) and converts it to and from an Android Parcel. writeToParcel and
 * Creator.createFromParcel must stay in lockstep. Every field is written and read in the same
 * order. Each nullable non-string field is preceded by an Int flag: 0 for null and 1 for present.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class NavFeedStripItemSpec(
    val titleSpec: WishTextViewSpec,
    val iconUrl: String?,
    val deeplink: String?,
    val feedType: String?,
    val backgroundSpec: NavFeedStripBackgroundSpec?,
    val impressionEventId: Int?,
    val clickEventId: Int?,
    val logInfo: Map<String, String>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The title is written with writeParcelable, which records its class, so it must be read
        // back with readParcelable rather than a CREATOR call.
        dest.writeParcelable(titleSpec, flags)
        dest.writeString(iconUrl)
        dest.writeString(deeplink)
        dest.writeString(feedType)
        if (backgroundSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The background is written inline without a class header, so the reader must call
            // NavFeedStripBackgroundSpec.CREATOR directly after the flag.
            backgroundSpec.writeToParcel(dest, flags)
        }
        if (impressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEventId)
        }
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
            // The entry count comes before the pairs so the reader knows how many key and value
            // strings to consume; an empty map writes flag 1 and then size 0.
            dest.writeInt(logInfo.size)
            logInfo.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeString(value)
            }
        }
    }

    class Creator : Parcelable.Creator<NavFeedStripItemSpec> {
        override fun createFromParcel(parcel: Parcel): NavFeedStripItemSpec {
            // writeToParcel always writes a non-null title, so the !! only fails on a parcel that
            // writeToParcel did not produce.
            val titleSpec = parcel.readParcelable<WishTextViewSpec>(NavFeedStripItemSpec::class.java.classLoader)!!
            val iconUrl = parcel.readString()
            val deeplink = parcel.readString()
            val feedType = parcel.readString()
            val backgroundSpec = if (parcel.readInt() == 0) null else NavFeedStripBackgroundSpec.CREATOR.createFromParcel(parcel)
            val impressionEventId = if (parcel.readInt() == 0) null else parcel.readInt()
            val clickEventId = if (parcel.readInt() == 0) null else parcel.readInt()
            val logInfo = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val map = mutableMapOf<String, String>()
                (0 until size).forEach {
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                map
            }
            return NavFeedStripItemSpec(titleSpec, iconUrl, deeplink, feedType, backgroundSpec, impressionEventId, clickEventId, logInfo)
        }

        override fun newArray(size: Int): Array<NavFeedStripItemSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NavFeedStripItemSpec> = Creator()
    }
}
