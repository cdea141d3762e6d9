package com.dorrenia.wish.api.model

import app.address.ValuedEnum

fun com.dorrenia.wish.api_models.common.IconedBannerSpec.asLegacyIconedBannerSpec(): IconedBannerSpec =
    IconedBannerSpec(
        title = titleSpec?.let { WishTextViewSpec(it) },
        subtitle = subtitleSpec?.let { WishTextViewSpec(it) },
        iconImageUrl = iconImageUrl,
        backgroundImageUrl = backgroundImageUrl,
        hasCloseButton = showCloseButton,
        hasInfoButton = showInfoButton,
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
        forceAlignText = shouldForceAlignText,
        dividerDimensionSpec = dividerDimensionSpec?.asLegacyWishRectangularPropSpec(),
        infoButtonColor = infoButtonColor,
    )
