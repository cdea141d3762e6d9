package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.incentives.rewards_dashboard.WishRedeemableRewardItem

/**
 * One page of the promo offers after a promo code is applied: the offers, the texts of their apply
 * and remove buttons, and the paging values (offersEnd when no page follows, nextOffset for the
 * next request).
 */
data class PromoOffersSpec(
    val offers: List<WishRedeemableRewardItem>,
    val applyButtonTextSpec: WishTextViewSpec?,
    val removeButtonTextSpec: WishTextViewSpec?,
    val offersEnd: Boolean,
    val nextOffset: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelableList(offers, flags)
        dest.writeParcelable(applyButtonTextSpec, flags)
        dest.writeParcelable(removeButtonTextSpec, flags)
        dest.writeInt(if (offersEnd) 1 else 0)
        dest.writeInt(nextOffset)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoOffersSpec> = object : Parcelable.Creator<PromoOffersSpec> {
            override fun createFromParcel(parcel: Parcel): PromoOffersSpec {
                val offers = ArrayList<WishRedeemableRewardItem>()
                parcel.readParcelableList(offers, WishRedeemableRewardItem::class.java.classLoader)
                return PromoOffersSpec(
                    offers,
                    parcel.readParcelable(PromoOffersSpec::class.java.classLoader),
                    parcel.readParcelable(PromoOffersSpec::class.java.classLoader),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<PromoOffersSpec?> = arrayOfNulls(size)
        }
    }
}
