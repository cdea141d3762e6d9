@file:JvmName("InfoProgressSpecKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.core.product.InfoProgressSpec as WishInfoProgressSpec

/**
 * Converts the API model into the app model. Nested specs are wrapped only when present, so a
 * missing field stays null. The API names frsShippingOptions and deeplink map to
 * shippingOptionsSpec and deepLink.
 */
fun WishInfoProgressSpec.asInfoProgressSpec(): InfoProgressSpec {
    return InfoProgressSpec(
        title = titleSpec?.let { WishTextViewSpec(it) },
        subtitle = subtitleTextSpec?.let { WishTextViewSpec(it) },
        progress = progress,
        progressIndicatorImageUrl = progressIndicatorImageUrl,
        progressIndicatorText = progressIndicatorTextSpec?.let { WishTextViewSpec(it) },
        actionButtonSpec = actionButtonSpec?.let { WishButtonViewSpec(it) },
        horizontalContentInset = horizontalContentInset,
        verticalContentInset = verticalContentInset,
        progressIndicatorPadding = progressIndicatorPadding,
        barHeight = barHeight,
        progressTintColor = progressTintColor,
        backgroundTintColor = backgroundTintColor,
        backgroundColor = backgroundColor,
        impressionEventId = impressionEventId,
        deepLink = deeplink,
        clickEventId = clickEventId,
        expiryTimerTextViewSpec = expiryTimerTextViewSpec?.let { WishTimerTextViewSpec(it) },
        shippingOptionsSpec = frsShippingOptions?.map { WishShippingOption(it) },
        estimatedDeliveryTextSpec = estimatedDeliveryTextSpec?.let { WishTextViewSpec(it) },
    )
}
