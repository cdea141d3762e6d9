package com.dorrenia.wish.api_models.common

import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

/**
 * Maps to the legacy toaster spec; promoCode is null when promoCodeTextSpec is absent.
 */
fun PdpModuleSpec.CouponPromoModuleSpec.asLegacyStickyToasterPromoSpec() = StickyToasterPromoSpec(
    title = WishTextViewSpec(titleSpec),
    promoCode = promoCodeTextSpec?.let { WishTextViewSpec(it) },
    backgroundColor = backgroundColor,
    backgroundAlpha = backgroundAlpha,
    impressionEvent = impressionEvent,
)
