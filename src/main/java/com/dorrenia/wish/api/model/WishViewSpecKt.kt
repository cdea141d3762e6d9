/*
 * Converts the common RectangularPropSpec and ViewSpec models into the legacy Wish model types,
 * resolving each side through a chain of fallbacks.
 */
@file:JvmName("WishViewSpecKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.common.RectangularPropSpec
import com.dorrenia.wish.api_models.common.ViewSpec

/**
 * For example, with left and leading null and marginLeadingDp at 8, left becomes 8; height and
 * width have no fallback and pass through unchanged.
 */
@Suppress("DEPRECATION")
fun RectangularPropSpec.asLegacyWishRectangularPropSpec(): WishRectangularPropSpec {
    return WishRectangularPropSpec.fromDpUnits(
        // each side falls back to the older margin fields when the newer ones are absent
        left = left ?: leading ?: marginLeadingDp,
        top = top ?: marginTopDp,
        right = right ?: trailing ?: marginTrailingDp,
        bottom = bottom ?: marginBottomDp,
        height = height,
        width = width
    )
}

@Suppress("DEPRECATION")
fun ViewSpec.asLegacyWishViewSpec(): WishViewSpec {
    return WishViewSpec(
        margin = margin.asLegacyWishRectangularPropSpec(),
        padding = padding.asLegacyWishRectangularPropSpec()
    )
}
