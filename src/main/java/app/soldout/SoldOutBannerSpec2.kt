/*
 * Parcelable banner spec with a required text spec, an optional image URL and deeplink, and three
 * optional event ids. The text spec is written as a nested Parcelable. Each event id is written as
 * a presence flag, followed by its value only when present, and createFromParcel reads everything
 * back in the same order.
 */
package app.soldout

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

data class SoldOutBannerSpec2(
    val textSpec: WishTextViewSpec,
    val imageUrl: String?,
    val deeplink: String?,
    val impressionEvent: Int?,
    val actionClickEvent: Int?,
    val closeClickEvent: Int?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(textSpec, flags)
        dest.writeString(imageUrl)
        dest.writeString(deeplink)

        // Example: an impressionEvent of 7 writes 1 then 7, while null writes just 0, so the
        // reader must check the flag before reading a value.
        impressionEvent?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        actionClickEvent?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        closeClickEvent?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    class SoldOutBannerSpecCreator : Parcelable.Creator<SoldOutBannerSpec2> {

        override fun createFromParcel(source: Parcel): SoldOutBannerSpec2 =
            SoldOutBannerSpec2(
                textSpec = source.readParcelable<WishTextViewSpec>(SoldOutBannerSpec2::class.java.classLoader)!!,
                imageUrl = source.readString(),
                deeplink = source.readString(),
                impressionEvent = if (source.readInt() == 0) null else source.readInt(),
                actionClickEvent = if (source.readInt() == 0) null else source.readInt(),
                closeClickEvent = if (source.readInt() == 0) null else source.readInt(),
            )

        override fun newArray(size: Int): Array<SoldOutBannerSpec2?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoldOutBannerSpec2> = SoldOutBannerSpecCreator()
    }
}
