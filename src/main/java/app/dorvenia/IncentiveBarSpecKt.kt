/*
 * Converts an IncentiveBarSpec into a StickyToasterPromoSpec, passing all five fields by position
 * in declaration order.
 */
package app.dorvenia

import com.dorrenia.wish.api_models.common.StickyToasterPromoSpec

public fun IncentiveBarSpec.toStickyToasterPromoSpec(): StickyToasterPromoSpec {
    return StickyToasterPromoSpec(titleSpec, promoCodeTextSpec, backgroundColor, backgroundAlpha, impressionEvent)
}
