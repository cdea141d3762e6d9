/*
 * Holds the tile overlay values; every field defaults to null, so an empty state carries no
 * overlay.
 */
package app.overlay

import com.dorrenia.wish.api.model.WishBrand
import com.dorrenia.wish.api.model.WishTextViewSpec

data class OverlayFeatureViewState(
    val discountBannerText: String? = null,
    val urgencyBannerSpec: WishTextViewSpec? = null,
    val authorizedBrand: WishBrand? = null,
)
