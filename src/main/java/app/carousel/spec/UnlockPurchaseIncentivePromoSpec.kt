/*
 * Carries an unlock-purchase incentive promo: a background image, text and button specs, a checked
 * flag and an impression id. It sends them through a Parcel. The creator reads values by position
 * into the constructor, so writeToParcel and createFromParcel must handle the fields in the same
 * order. Nullable values that are not written with writeParcelable get a leading int flag, 1 for
 * present and 0 for absent.
 */
package app.carousel.spec

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishImageSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class UnlockPurchaseIncentivePromoSpec(
    val backgroundImage: WishImageSpec? = null,
    val titleTextSpec: WishTextViewSpec? = null,
    val subtitleTextSpec: WishTextViewSpec? = null,
    val emailTextFieldTitleSpec: WishTextViewSpec? = null,
    val isPromoChecked: Boolean,
    val promoTextSpec: WishTextViewSpec? = null,
    val primaryActionTextSpec: WishButtonViewSpec? = null,
    val secondaryActionTextSpec: WishTextViewSpec? = null,
    val impressionEventId: Int? = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The image is written inline after a presence flag rather than with writeParcelable. The
        // creator therefore reads the flag and calls WishImageSpec.CREATOR directly.
        backgroundImage?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(subtitleTextSpec, flags)
        dest.writeParcelable(emailTextFieldTitleSpec, flags)
        // The boolean is stored as 1 or 0. On reading, any nonzero int counts as true.
        dest.writeInt(if (isPromoChecked) 1 else 0)
        dest.writeParcelable(promoTextSpec, flags)
        dest.writeParcelable(primaryActionTextSpec, flags)
        dest.writeParcelable(secondaryActionTextSpec, flags)
        // The default impressionEventId is 0, not null. So 0 writes flag 1 and then 0, while null
        // writes only a single 0.
        impressionEventId?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnlockPurchaseIncentivePromoSpec> = UnlockPurchaseIncentivePromoSpecCreator()
    }

    class UnlockPurchaseIncentivePromoSpecCreator : Parcelable.Creator<UnlockPurchaseIncentivePromoSpec> {
        override fun createFromParcel(parcel: Parcel): UnlockPurchaseIncentivePromoSpec {
            // The positional arguments follow the constructor's parameter order, which matches the
            // write order above.
            return UnlockPurchaseIncentivePromoSpec(
                if (parcel.readInt() == 0) null else WishImageSpec.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(UnlockPurchaseIncentivePromoSpec::class.java.classLoader),
                parcel.readParcelable(UnlockPurchaseIncentivePromoSpec::class.java.classLoader),
                parcel.readParcelable(UnlockPurchaseIncentivePromoSpec::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readParcelable(UnlockPurchaseIncentivePromoSpec::class.java.classLoader),
                parcel.readParcelable(UnlockPurchaseIncentivePromoSpec::class.java.classLoader),
                parcel.readParcelable(UnlockPurchaseIncentivePromoSpec::class.java.classLoader),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<UnlockPurchaseIncentivePromoSpec>(size)
    }


}
