/*
 * Carries an incentive bar's title and promo-code text specs, optional background colour, alpha
 * defaulting to 1.0, and optional impression event.
 */
package app.dorvenia

import com.dorrenia.wish.api.model.WishTextViewSpec

public data class IncentiveBarSpec(
    public val titleSpec: WishTextViewSpec,
    public val promoCodeTextSpec: WishTextViewSpec,
    public val backgroundColor: String? = null,
    public val backgroundAlpha: Double = 1.0,
    public val impressionEvent: Int? = null) {

}
