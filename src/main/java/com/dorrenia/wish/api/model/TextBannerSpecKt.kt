/*
 * Converts the api_models TextBannerSpec into the legacy model by wrapping its text spec and
 * keeping the deeplink.
 */
@file:JvmName("TextBannerSpecKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.common.TextBannerSpec.asLegacyTextBannerSpec(): TextBannerSpec {
    val legacyTextSpec = WishTextViewSpec(this.textSpec)
    return TextBannerSpec(legacyTextSpec, this.deeplink)
}
