/*
 * Bundles the result of applying a promo code (an optional cart, offer specs, a success spec and a
 * claim count) into a Parcel. Each nullable field is written as an int presence flag, 0 for absent
 * and 1 for present, followed by the value only when it is present. writeToParcel and
 * createFromParcel must therefore keep the same field order and flag scheme.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class ApplyPromoCodeSpec(
    val cartInfo: WishCart?,
    val promoOffersSpec: PromoOffersSpec?,
    val promoOfferSuccessSpec: PromoOfferSuccessSpec?,
    val nonPendingClaimCount: Int?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cartInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The cart is written inline through its own writeToParcel rather than with
            // writeParcelable, so no class name is stored, and the reader calls WishCart.CREATOR
            // directly.
            cartInfo.writeToParcel(dest, flags)
        }
        if (promoOffersSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promoOffersSpec.writeToParcel(dest, flags)
        }
        if (promoOfferSuccessSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promoOfferSuccessSpec.writeToParcel(dest, flags)
        }
        if (nonPendingClaimCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(nonPendingClaimCount)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ApplyPromoCodeSpec> = object : Parcelable.Creator<ApplyPromoCodeSpec> {
            override fun createFromParcel(source: Parcel): ApplyPromoCodeSpec {
                return ApplyPromoCodeSpec(
                    cartInfo = if (source.readInt() == 0) null else WishCart.CREATOR.createFromParcel(source),
                    promoOffersSpec = if (source.readInt() == 0) null else PromoOffersSpec.CREATOR.createFromParcel(source),
                    promoOfferSuccessSpec = if (source.readInt() == 0) null else PromoOfferSuccessSpec.CREATOR.createFromParcel(source),
                    nonPendingClaimCount = if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<ApplyPromoCodeSpec?> {
                return arrayOfNulls(size)
            }
        }
    }
}
