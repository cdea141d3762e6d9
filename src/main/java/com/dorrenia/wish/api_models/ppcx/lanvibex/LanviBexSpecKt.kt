/*
 * Converts a core product LanviBexSpec into this package's parcelable LanviBexSpec. It maps
 * banners through asLegacyIconedBannerSpec, wraps footnotes in WishTextViewSpec and keeps null
 * lists null.
 */
package com.dorrenia.wish.api_models.ppcx.lanvibex

import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec

fun com.dorrenia.wish.api_models.core.product.LanviBexSpec.asLegacyLanviBexSpec() = LanviBexSpec(
    overviewTextSpec = overviewTextSpec?.asLegacyIconedBannerSpec(),
    policyDetails = policyDetails?.map { it.asLegacyIconedBannerSpec() },
    footnoteTextSpecs = footnoteTextSpecs?.map { WishTextViewSpec(it) },
    detailsImpressionEvent = detailsImpressionEvent
)
