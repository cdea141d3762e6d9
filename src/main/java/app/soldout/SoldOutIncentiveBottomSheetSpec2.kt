/*
 * Parcelable data holder for a sold-out incentive bottom sheet. It carries three view specs, an
 * optional image URL and coupon code, and four optional integer event values. writeToParcel and
 * CREATOR must write and read the same fields in the same order, because a Parcel stores no field
 * names. Each nullable Int is written as a presence flag: 0 for null, or 1 followed by the value.
 */
package app.soldout

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class SoldOutIncentiveBottomSheetSpec2(
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec,
    val buttonSpec: WishButtonViewSpec,
    val imageUrl: String?,
    val couponCode: String?,
    val impressionEvent: Int?,
    val actionClickEvent: Int?,
    private val redirectClickEvent: Int?,
    val clickCouponCopyEvent: Int?
) : Parcelable {

    /**
     * 0 means the contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nested specs are written through their own Parcelable implementation with the same
        // flags.
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeParcelable(buttonSpec, flags)
        dest.writeString(imageUrl)
        dest.writeString(couponCode)

        // Example: impressionEvent = 7 writes 1 then 7, while null writes only 0. The reader
        // therefore consumes one int for null and two otherwise.
        if (impressionEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impressionEvent)
        }

        if (actionClickEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(actionClickEvent)
        }

        if (redirectClickEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(redirectClickEvent)
        }

        if (clickCouponCopyEvent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(clickCouponCopyEvent)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoldOutIncentiveBottomSheetSpec2> =
            object : Parcelable.Creator<SoldOutIncentiveBottomSheetSpec2> {
                override fun createFromParcel(parcel: Parcel): SoldOutIncentiveBottomSheetSpec2 {
                    // Reads follow the write order exactly. The !! turns a spec that was written
                    // as null into a NullPointerException, and each nullable Int reads its flag
                    // first.
                    return SoldOutIncentiveBottomSheetSpec2(
                        parcel.readParcelable(SoldOutIncentiveBottomSheetSpec2::class.java.classLoader)!!,
                        parcel.readParcelable(SoldOutIncentiveBottomSheetSpec2::class.java.classLoader)!!,
                        parcel.readParcelable(SoldOutIncentiveBottomSheetSpec2::class.java.classLoader)!!,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt()
                    )
                }

                // Required by Parcelable.Creator for typed arrays; every slot starts null.
                override fun newArray(size: Int): Array<SoldOutIncentiveBottomSheetSpec2?> {
                    return arrayOfNulls<SoldOutIncentiveBottomSheetSpec2>(size)
                }
            }
    }
}
