/*
 * Builds the parcelable sticky toaster promo model from a PDP coupon promo module, wrapping text
 * specs in WishTextViewSpec.
 */
package com.dorrenia.wish.api_models.common

import android.os.Parcelable
import com.dorrenia.wish.api.model.WishTextViewSpec
import kotlinx.parcelize.Parcelize
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

/**
 * Parcelize generates the Parcel code; background alpha defaults to 1.0.
 */
@Parcelize
data class StickyToasterPromoSpec(
    val titleSpec: WishTextViewSpec,
    val promoCodeTextSpec: WishTextViewSpec?,
    val backgroundColor: String?,
    val backgroundAlpha: Double = 1.0,
    val impressionEvent: Int?
) : Parcelable

/**
 * A null promo code spec stays null instead of being wrapped.
 */
fun PdpModuleSpec.CouponPromoModuleSpec.asLegacyStickyToasterPromoSpec() = StickyToasterPromoSpec(
    titleSpec = WishTextViewSpec(titleSpec),
    promoCodeTextSpec = promoCodeTextSpec?.let { WishTextViewSpec(it) },
    backgroundColor = backgroundColor,
    backgroundAlpha = backgroundAlpha,
    impressionEvent = impressionEvent,
)
