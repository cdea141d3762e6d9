package templatespec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * A collection tile on a colour that fades in from the top, with a title, a pill and an image
 * (CollectionTileV2Type.TEMPLATE_STATIC_GRADIENT).
 */
data class StaticGradientTemplateSpec(
    val titleSpec: WishTextViewSpec?,
    val pillSpec: WishTextViewSpec?,
    val imageUrl: String?,
    val backgroundColor: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(pillSpec, flags)
        dest.writeString(imageUrl)
        dest.writeString(backgroundColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaticGradientTemplateSpec> = object : Parcelable.Creator<StaticGradientTemplateSpec> {
            override fun createFromParcel(parcel: Parcel) = StaticGradientTemplateSpec(
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<StaticGradientTemplateSpec>(size)
        }
    }
}
