/*
 * Converts the API-model iconed banner spec into the legacy IconedBannerSpec. Text specs are
 * wrapped in WishTextViewSpec, dimension specs go through asLegacyWishRectangularPropSpec, and the
 * other fields pass through unchanged.
 */
package com.dorrenia.wish.api.model

import app.address.ValuedEnum

/**
 * A null position or gravity integer is first replaced by the value of LEFT or CENTER, and that
 * same constant is passed as the fallback. For example, a null iconGravity becomes 1 and is looked
 * up as CENTER. A null text or dimension spec stays null.
 */
fun com.dorrenia.wish.api_models.common.IconedBannerSpec.asLegacyIconedBannerSpec(): IconedBannerSpec =
    IconedBannerSpec(
        titleSpec = titleSpec?.let { WishTextViewSpec(it) },
        subtitleSpec = subtitleSpec?.let { WishTextViewSpec(it) },
        iconImageUrl = iconImageUrl,
        backgroundImageUrl = backgroundImageUrl,
        showCloseButton = showCloseButton,
        showInfoButton = showInfoButton,
        iconDimensionSpec = iconDimensionSpec?.asLegacyWishRectangularPropSpec(),
        backgroundColor = backgroundColor,
        iconImagePosition = ValuedEnum.getEnumFromValue(
            IconImagePosition::class.java,
            iconImagePosition ?: IconImagePosition.LEFT.value,
            IconImagePosition.LEFT
        ),
        iconGravity = ValuedEnum.getEnumFromValue(
            IconGravity::class.java,
            iconGravity ?: IconGravity.CENTER.value,
            IconGravity.CENTER
        ),
        infoIconGravity = ValuedEnum.getEnumFromValue(
            IconGravity::class.java,
            infoIconGravity ?: IconGravity.CENTER.value,
            IconGravity.CENTER
        ),
        deeplink = deeplink,
        impressionEventId = impressionEventId,
        clickEventId = clickEventId,
        cornerRadius = cornerRadius,
        shouldForceAlignText = shouldForceAlignText,
        dividerDimensionSpec = dividerDimensionSpec?.asLegacyWishRectangularPropSpec(),
        infoButtonColor = infoButtonColor,
    )
