/*
 * Converts core product models into the same-named section types of this package, with one
 * extension function per source type. Each function copies plain fields unchanged and hands nested
 * data to other converters. Banner items go through asLegacyIconedBannerSpec, tooltip and
 * info-button values are wrapped in WishTextViewSpec, and policy specs go through
 * asLegacyLanviBexSpec. A null list or nested spec stays null rather than becoming empty, and an
 * empty list maps to an empty list.
 */
package com.dorrenia.wish.api_models.ppcx.lanvibex

import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api.model.asLegacyIconedBannerSpec
import com.dorrenia.wish.api_models.pdp.refresh.PdpModuleSpec

fun com.dorrenia.wish.api_models.core.product.PolicySummarySection.asLegacyPolicySummarySection() = PolicySummarySection(
        title = title,
        sectionImpressionEvent = sectionImpressionEvent,
        policy_impression_event = policy_impression_event,
        subtitleClickEvent = subtitleClickEvent,
        policySummaryItems = policySummaryItems?.map { it.asLegacyIconedBannerSpec() }
)


fun com.dorrenia.wish.api_models.core.product.LanviBexSectionSpec.asLegacyLanviBexSectionSpec() = LanviBexSectionSpec(
        title = title,
        titleIconUrl = titleIconUrl,
        titleTooltip = titleTooltip?.let { WishTextViewSpec(it) },
        subtitle = subtitle,
        policySummaryItems = policySummaryItems?.map { it.asLegacyIconedBannerSpec() },
        policySpec = policySpec?.asLegacyLanviBexSpec()
)

/**
 * Each summary section goes through asLegacyPolicySummarySection above, so the banner items inside
 * it are converted as well.
 */
fun com.dorrenia.wish.api_models.core.product.ReturnRefundPolicySectionSpec.asLegacyReturnRefundPolicySection() = ReturnRefundPolicySectionSpec(
    title = title,
    subtitle = subtitle,
    policySummarySections = policySummarySections?.map { it.asLegacyPolicySummarySection() },
    moduleImpressionEvent = moduleImpressionEvent,
    subtitleClickEvent = subtitleClickEvent,
    policySpec = policySpec?.asLegacyLanviBexSpec(),
)

/**
 * Unlike the core-product mapping above, this module variant also passes on the info button and
 * the section impression, subtitle click and policy impression events.
 */
fun PdpModuleSpec.LanviBexModuleSpec.asLegacyLanviBexSectionSpec() = LanviBexSectionSpec(
        title = title,
        infoButtonSpec = infoButtonSpec?.let { WishTextViewSpec(it) },
        titleIconUrl = titleIconUrl,
        titleTooltip = titleTooltip?.let { WishTextViewSpec(it) },
        subtitle = subtitle,
        policySummaryItems = policySummaryItems?.map { it.asLegacyIconedBannerSpec() },
        policySpec = policySpec?.asLegacyLanviBexSpec(),
        sectionImpressionEvent = sectionImpressionEvent,
        subtitleClickEvent = subtitleClickEvent,
        policyImpressionEvent = policyImpressionEvent
)
