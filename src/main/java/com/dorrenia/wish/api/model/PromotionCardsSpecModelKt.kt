/*
 * Converts the api_models banner and card types into the legacy PromotionCardsSpecModel types,
 * keeping field values. Each non-null title, subtitle and action text is wrapped in a
 * WishTextViewSpec, and null ones stay null.
 */
@file:JvmName("PromotionCardsSpecModelKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.core.product.PromotionCardSpec

fun PromotionCardSpec.asLegacyPromotionCardSpec(): PromotionCardsSpecModel.PromotionCardSpec {
    return PromotionCardsSpecModel.PromotionCardSpec(
        title = title?.let(::WishTextViewSpec),
        subtitle = subtitle?.let(::WishTextViewSpec),
        imageUrl = imageUrl,
        deeplink = deeplink,
        cardId = cardId,
        logEventId = logEventId
    )
}

fun com.dorrenia.wish.api_models.core.product.PromotionCardsSpecModel.asLegacyPromotionCardsSpecModel(): PromotionCardsSpecModel {
    return PromotionCardsSpecModel(
        title = title?.let(::WishTextViewSpec),
        cardSpecs = cardSpecs?.map(PromotionCardSpec::asLegacyPromotionCardSpec),
        actionDeeplink = actionDeeplink,
        actionText = actionText?.let(::WishTextViewSpec),
        promoName = promoName,
        logImpressionId = logImpressionId,
        logActionId = logActionId
    )
}
