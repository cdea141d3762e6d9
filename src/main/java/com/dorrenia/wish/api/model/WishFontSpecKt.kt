/*
 * Copies each field of a FontSpec into a WishFontSpec one to one, with no unit conversion.
 */
package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.FontSpec

fun FontSpec.asWishFontSpec(): WishFontSpec = WishFontSpec(
        fontStyle = fontStyle,
        fontSize = fontSize,
        lineHeight = lineHeight,
        letterSpacing = letterSpacing,
        uppercased = uppercased
)
