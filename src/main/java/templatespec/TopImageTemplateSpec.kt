package templatespec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec

/** A collection tile drawn as an image with a title below it (CollectionTileV2Type.TEMPLATE_TOP_IMAGE). */
data class TopImageTemplateSpec(
    val titleSpec: WishTextViewSpec?,
    val imageUrl: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleSpec, flags)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopImageTemplateSpec> = object : Parcelable.Creator<TopImageTemplateSpec> {
            override fun createFromParcel(parcel: Parcel) = TopImageTemplateSpec(
                parcel.readParcelable(WishTextViewSpec::class.java.classLoader),
                parcel.readString(),
            )

            override fun newArray(size: Int) = arrayOfNulls<TopImageTemplateSpec>(size)
        }
    }
}
