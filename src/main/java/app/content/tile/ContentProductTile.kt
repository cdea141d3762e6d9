/*
 * Holds one product tile for content screens and lets it be passed between Android components as a
 * Parcelable. writeToParcel and the nested creator must read and write the fields in exactly the
 * same order. Nullable fields are written as a presence flag followed by the value.
 */
package app.content.tile

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import java.util.LinkedHashMap

data class ContentProductTile(
    val productId: String,
    val productImageUrl: String?,
    val priceSpec: WishTextViewSpec?,
    val secondaryPriceSpec: WishTextViewSpec?,
    val aspectRatio: String?,
    val titleSpec: WishTextViewSpec?,
    val shouldDisplayVideo: Boolean?,
    val videoId: String?,
    val videoPreviewUrl: String?,
    val numExtraPhoto: Int?,
    val durationInSeconds: Int = 0,
    val isOneSansome: Boolean?,
    val logInfo: Map<String, String>?
) : Parcelable {
    /**
     * Must stay in step with createFromParcel, field by field; adding, removing or reordering a
     * field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(productImageUrl)
        dest.writeParcelable(priceSpec, flags)
        dest.writeParcelable(secondaryPriceSpec, flags)
        dest.writeString(aspectRatio)
        dest.writeParcelable(titleSpec, flags)
        // A null Boolean is written as 0. True is written as 1,1 and false as 1,0.
        shouldDisplayVideo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) { 1 } else { 0 })
            }
        }
        dest.writeString(videoId)
        dest.writeString(videoPreviewUrl)
        // A value of 7 is written as 1,7, and null is written as a single 0.
        numExtraPhoto.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeInt(durationInSeconds)
        isOneSansome.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (it) { 1 } else { 0 })
            }
        }
        // Written as a flag, then the size, then key/value pairs. For example, {"a":"b"} becomes
        // 1,1,"a","b".
        logInfo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                for (entry in it.entries) {
                    dest.writeString(entry.key)
                    dest.writeString(entry.value)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentProductTile> = ContentProductTileCreator()
    }

    class ContentProductTileCreator : Parcelable.Creator<ContentProductTile> {
        override fun createFromParcel(source: Parcel) =
            ContentProductTile(
                productId = source.readString()!!,
                productImageUrl = source.readString(),
                priceSpec = source.readParcelable(ContentProductTile::class.java.classLoader),
                secondaryPriceSpec = source.readParcelable(ContentProductTile::class.java.classLoader),
                aspectRatio = source.readString(),
                titleSpec = source.readParcelable(ContentProductTile::class.java.classLoader),
                shouldDisplayVideo = if (source.readInt() == 0) null else source.readInt() != 0,
                videoId = source.readString(),
                videoPreviewUrl = source.readString(),
                numExtraPhoto = if (source.readInt() == 0) null else source.readInt(),
                durationInSeconds = source.readInt(),
                isOneSansome = if (source.readInt() == 0) null else source.readInt() != 0,
                logInfo = if (source.readInt() == 0) null
                else List(source.readInt()) {
                    // A null key or value in the parcel would throw here. The LinkedHashMap keeps
                    // the entries in the order they were written.
                    source.readString()!! to source.readString()!!
                }.toMap(LinkedHashMap())
            )

        override fun newArray(size: Int) = arrayOfNulls<ContentProductTile>(size)
    }
}
