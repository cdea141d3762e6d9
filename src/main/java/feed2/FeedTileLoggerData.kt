/*
 * Carries one feed tile logging event across Android Parcels by writing its fields in a fixed
 * order and reading them back in that same order. writeToParcel writes the action, then a presence
 * flag for loggingFields (followed by a size and key/value pairs when present), then position,
 * videoStatus and feedData. ParcelCreator reads them in the identical sequence, so any change to
 * the field order must be made in both places.
 */
package feed2

import android.os.Parcel
import android.os.Parcelable

import com.dorrenia.wish.api.model.WishProduct

import java.util.LinkedHashMap

data class FeedTileLoggerData(
    val action: FeedTileLogger.TileAction,
    val loggingFields: Map<String, String>?,
    val position: Int,
    val videoStatus: WishProduct.VideoStatus,
    val feedData: FeedData
) : Parcelable {


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FeedTileLoggerData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<FeedTileLoggerData> {
        override fun createFromParcel(parcel: Parcel): FeedTileLoggerData {
            val action: FeedTileLogger.TileAction = parcel.readParcelable(FeedTileLoggerData::class.java.classLoader)!!
            var loggingFields: LinkedHashMap<String, String>? = null
            // A flag of 0 means the map was null; any other value means a size and that many
            // key/value string pairs follow.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                loggingFields = LinkedHashMap(size)
                for (i in 0 until size) {
                    // Throws if either string reads back as null.
                    loggingFields[parcel.readString()!!] = parcel.readString()!!
                }
            }
            val position = parcel.readInt()
            // No presence flag is read here, so videoStatus and feedData must always have been
            // written.
            val videoStatus: WishProduct.VideoStatus = WishProduct.VideoStatus.CREATOR.createFromParcel(parcel)
            val feedData: FeedData = FeedData.CREATOR.createFromParcel(parcel)
            return FeedTileLoggerData(
                action,
                loggingFields,
                position,
                videoStatus,
                feedData
            )
        }

        override fun newArray(size: Int): Array<FeedTileLoggerData?> {
            return Array(size) { null }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(action, flags)
        if (loggingFields == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)

            // For example, {a=1, b=2} is written as 1, 2, "a", "1", "b", "2" after the flag.
            dest.writeInt(loggingFields.size)
            for ((key, value) in loggingFields) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }

        dest.writeInt(position)
        videoStatus.writeToParcel(dest, flags)
        feedData.writeToParcel(dest, flags)
    }

}
