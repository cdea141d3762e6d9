package templatespec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * A collection tile drawn as one large image beside a grid of up to four small ones, with a title
 * and an action text (CollectionTileV2Type.TEMPLATE_IMAGE_COLLAGE).
 */
data class ImageCollageTemplateSpec(
    val title: WishTextViewSpec?,
    val actionText: WishTextViewSpec?,
    val primaryImage: String?,
    val gridImages: List<String>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(actionText, flags)
        dest.writeString(primaryImage)
        dest.writeStringList(gridImages)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageCollageTemplateSpec> = object : Parcelable.Creator<ImageCollageTemplateSpec> {
            override fun createFromParcel(parcel: Parcel) = ImageCollageTemplateSpec(
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readString(),
                parcel.createStringArrayList().orEmpty(),
            )

            override fun newArray(size: Int) = arrayOfNulls<ImageCollageTemplateSpec>(size)
        }
    }
}
