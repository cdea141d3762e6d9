/*
 * Adapts an IconTextInfoItemSpec from the shipping-estimate model into the Parcelable legacy type,
 * wrapping both text specs and converting the icon spec only when present.
 */
package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.shipping.estimate.IconTextInfoItemSpec

fun IconTextInfoItemSpec.asLegacyWishIconTextInfoItemSpec(): WishIconTextInfoItemSpec {
    return WishIconTextInfoItemSpec(
        titleSpec = WishTextViewSpec(titleSpec),
        subtitleSpec = WishTextViewSpec(subtitleSpec),
        imageBackgroundColor = imageBackgroundColor,
        imageBackgroundAlpha = imageBackgroundAlpha,
        imageUrl = imageUrl,
        iconSpec = iconSpec?.asLegacyWishSizeableIconSpec()
    )
}
