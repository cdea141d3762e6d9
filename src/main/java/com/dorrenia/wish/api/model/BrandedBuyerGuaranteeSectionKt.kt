/*
 * Maps protobuf brand guarantee messages onto the app's parcelable models. The info mapper maps
 * each section, each section maps its page info, and page info maps its items through
 * asLegacyPageItemHolder, so one call on the top-level info maps the whole tree. Lists keep their
 * order, and fields pass through unchanged except the section type, which is turned from an
 * integer into a Type.
 */
@file:JvmName("BrandedBuyerGuaranteeSectionKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.core.brand.BrandedBuyerGuaranteeInfo as PbBrandedBuyerGuaranteeInfo
import com.dorrenia.wish.api_models.core.brand.BrandedBuyerGuaranteePageInfo as PbBrandedBuyerGuaranteePageInfo
import com.dorrenia.wish.api_models.core.brand.BrandedBuyerGuaranteeSection as PbBrandedBuyerGuaranteeSection
import app.address.ValuedEnum

fun PbBrandedBuyerGuaranteeInfo.asLegacyBrandedBuyerGuaranteeInfo(): BrandedBuyerGuaranteeInfo {
    return BrandedBuyerGuaranteeInfo(
        title = title,
        sections = sections.map { it.asLegacyBrandedBuyerGuaranteeSection() },
    )
}

fun PbBrandedBuyerGuaranteeSection.asLegacyBrandedBuyerGuaranteeSection(): BrandedBuyerGuaranteeSection {
    // The integer type goes through ValuedEnum.getEnumFromValue, with SHOP_WITH_CONFIDENCE given
    // as the fallback argument.
    return BrandedBuyerGuaranteeSection(
        title = title,
        subtitle = subtitle,
        iconUrl = iconUrl,
        pageInfo = pageInfo.asLegacyBrandedBuyerGuaranteePageInfo(),
        type = ValuedEnum.getEnumFromValue(BrandedBuyerGuaranteeSection.Type::class.java, type, BrandedBuyerGuaranteeSection.Type.SHOP_WITH_CONFIDENCE),
    )
}

/**
 * Each page item is mapped in turn, so the result lines up index for index with pageItems.
 */
fun PbBrandedBuyerGuaranteePageInfo.asLegacyBrandedBuyerGuaranteePageInfo(): BrandedBuyerGuaranteePageInfo {
    return BrandedBuyerGuaranteePageInfo(
        title = title,
        subtitle = subtitle,
        headerImg = headerImg,
        pageItems = pageItems.map { it.asLegacyPageItemHolder() },
    )
}
