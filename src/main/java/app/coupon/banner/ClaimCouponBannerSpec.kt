/*
 * Holds the data for a claim-coupon banner and moves it across Android parcels by hand.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because a parcel has no field names and is read back by position. getAnalyticsParams builds the
 * coupon key/value pairs that ClaimCouponBannerView sends with its impression and click events.
 */
package app.coupon.banner

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class ClaimCouponBannerSpec(
    val alreadyClaimed: Boolean = false,
    val couponCode: String,
    val title: WishTextViewSpec,
    val subtitle: WishTextViewSpec?,
    val claimButtonSpec: WishButtonViewSpec,
    val claimedTextViewSpec: WishTextViewSpec,
    val buttonClickEvent: Int?,
    val impressionEvent: Int?,
    var collectionId: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (alreadyClaimed) 1 else 0)
        dest.writeString(couponCode)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        dest.writeParcelable(claimButtonSpec, flags)
        dest.writeParcelable(claimedTextViewSpec, flags)
        // A flag int goes before the value so that null can be told apart from any real number,
        // including 0. For example, 7 is written as 1 then 7, and null is written as a single 0.
        if (buttonClickEvent != null) {
            dest.writeInt(1)
            dest.writeInt(buttonClickEvent)
        } else {
            dest.writeInt(0)
        }
        if (impressionEvent != null) {
            dest.writeInt(1)
            dest.writeInt(impressionEvent)
        } else {
            dest.writeInt(0)
        }
        // collectionId is a var, so this writes whatever it holds at the moment of parceling, not
        // the value it had at construction.
        dest.writeString(collectionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null collectionId is sent as an empty value, so the map always has both keys.
     */
    fun getAnalyticsParams(): Map<String, String> {
        return mapOf(
            "coupon_code" to couponCode,
            "collection_id" to (collectionId ?: ""),
        )
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClaimCouponBannerSpec> {
            // Arguments are read by position in writeToParcel's order. Each !! throws if a field
            // that must not be null reads back as null. For each event, the first readInt is the
            // flag, and the second readInt runs only when that flag is nonzero.
            override fun createFromParcel(parcel: Parcel) = ClaimCouponBannerSpec(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readParcelable<WishTextViewSpec>(ClaimCouponBannerSpec::class.java.classLoader)!!,
                parcel.readParcelable<WishTextViewSpec>(ClaimCouponBannerSpec::class.java.classLoader),
                parcel.readParcelable<WishButtonViewSpec>(ClaimCouponBannerSpec::class.java.classLoader)!!,
                parcel.readParcelable<WishTextViewSpec>(ClaimCouponBannerSpec::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            )

            override fun newArray(size: Int): Array<ClaimCouponBannerSpec?> = arrayOfNulls(size)
        }
    }
}
