/*
 * Converts the core product Prop65WarningSpec into this package's version by wrapping each text
 * spec in WishTextViewSpec and leaving absent labels null.
 */
@file:JvmName("Prop65WarningSpecKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.core.product.Prop65WarningSpec.asLegacyProp65WarningSpec() = Prop65WarningSpec(
    titleSpec = WishTextViewSpec(titleSpec),
    messageSpec = WishTextViewSpec(messageSpec),
    showTextSpec = showTextSpec?.let { WishTextViewSpec(it) },
    hideTextSpec = hideTextSpec?.let { WishTextViewSpec(it) },
)
