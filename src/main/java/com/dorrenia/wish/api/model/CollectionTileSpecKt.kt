/*
 * Converts the api_models feed CollectionTileSpec into this package's Parcelable
 * CollectionTileSpec by copying the strings directly and wrapping each text and timer spec in its
 * model-side constructor.
 */
@file:JvmName("CollectionTileSpecKt")

package com.dorrenia.wish.api.model

import app.address.ValuedEnum

fun com.dorrenia.wish.api_models.core.feed.CollectionTileSpec.asLegacyCollectionTileSpec(): CollectionTileSpec {
    return CollectionTileSpec(
        imageUrl = imageUrl,
        titleSpec = WishTextViewSpec(titleSpec),
        subtitleSpec = WishTextViewSpec(subtitleSpec),
        templateType = templateType?.let {
            // The numeric templateType is resolved to a TemplateType through ValuedEnum.fromValue,
            // which gets BASIC_TILE_V1 as its third argument; a null templateType skips the lookup
            // and stays null.
            ValuedEnum.fromValue(
                CollectionTileSpec.TemplateType::class.java,
                it,
                CollectionTileSpec.TemplateType.BASIC_TILE_V1
            )
        },
        feedTag = feedTag,
        deeplink = deeplink,
        tileUrgencyBannerSpec = tileUrgencyBannerSpec?.let { WishTextViewSpec(it) },
        timerSpec = timerSpec?.let { WishTimerTextViewSpec(it) }
    )
}
