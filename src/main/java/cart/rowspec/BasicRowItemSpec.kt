/*
 * Parcelable data holder for one image tile in a row: it keeps the image URL, the tile size in dp,
 * an optional caption and an optional deeplink, and converts the size to pixels only when read.
 * writeToParcel and BasicRowItemSpecCreator must write and read the fields in the same order.
 */
package cart.rowspec

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator
import app.device.DisplayUtil
import com.dorrenia.wish.api.model.WishTextViewSpec

data class BasicRowItemSpec(
    private val imageUrl: String,
    private val tileWidth: Int,
    private val tileHeight: Int,
    val captionTextSpec: WishTextViewSpec?,
    private val deeplink: String?
) :
    Parcelable {
    fun getImageUrl(): String {
        return imageUrl
    }

    fun getTileWidth(): Int {
        // The width is stored as given and converted only here through DisplayUtil.dpToPx, so the
        // parcel carries the raw value.
        return DisplayUtil.dpToPx(tileWidth.toFloat()).toInt()
    }

    fun getTileHeight(): Int {
        return DisplayUtil.dpToPx(tileHeight.toFloat()).toInt()
    }

    fun getDeeplink(): String? {
        return deeplink
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The raw dp sizes, not pixels, are written, and this order must match createFromParcel.
        dest.writeString(imageUrl)
        dest.writeInt(tileWidth)
        dest.writeInt(tileHeight)
        dest.writeParcelable(captionTextSpec, flags)
        dest.writeString(deeplink)
    }

    companion object {
        @JvmField
        val CREATOR: Creator<BasicRowItemSpec> = BasicRowItemSpecCreator()
    }

    class BasicRowItemSpecCreator : Creator<BasicRowItemSpec> {
        override fun createFromParcel(parcel: Parcel): BasicRowItemSpec {
            // Reads back in the order writeToParcel wrote; imageUrl is non-null when written,
            // which the !! relies on.
            return BasicRowItemSpec(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readParcelable(BasicRowItemSpec::class.java.classLoader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BasicRowItemSpec?> {
            return arrayOfNulls(size)
        }
    }
}
