package infospec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * The page that explains a policy in full (the customer-first policy of the cart): its title, a
 * header banner, a list of banners under it and a footer text.
 */
data class ExtraInfoSpec(
    val title: String?,
    val headerBanner: IconedBannerSpec,
    val banners: List<IconedBannerSpec>,
    val footerText: WishTextViewSpec?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** Fields are written in constructor order; the banners as a count and then each inline. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        headerBanner.writeToParcel(dest, flags)
        dest.writeInt(banners.size)
        banners.forEach { it.writeToParcel(dest, flags) }
        dest.writeParcelable(footerText, flags)
    }

    companion object CREATOR : Parcelable.Creator<ExtraInfoSpec> {
        override fun createFromParcel(parcel: Parcel): ExtraInfoSpec {
            val title = parcel.readString()
            val headerBanner = IconedBannerSpec.CREATOR.createFromParcel(parcel)
            val count = parcel.readInt()
            val banners = ArrayList<IconedBannerSpec>(count)
            repeat(count) { banners.add(IconedBannerSpec.CREATOR.createFromParcel(parcel)) }
            val footerText = parcel.readParcelable<WishTextViewSpec>(ExtraInfoSpec::class.java.classLoader)
            return ExtraInfoSpec(title, headerBanner, banners, footerText)
        }

        override fun newArray(size: Int): Array<ExtraInfoSpec?> = arrayOfNulls(size)
    }
}
