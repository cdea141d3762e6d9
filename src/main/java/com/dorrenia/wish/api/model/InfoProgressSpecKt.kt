/*
 * Maps the API-side info progress spec onto the app's InfoProgressSpec in one extension function,
 * wrapping nested text, button, timer and shipping specs in their app types and copying plain
 * values straight across.
 */
@file:JvmName("InfoProgressSpecKt")

package com.dorrenia.wish.api.model

import com.dorrenia.wish.api_models.core.product.InfoProgressSpec as WishInfoProgressSpec

/**
 * Converts the API model into the app model. Nested specs are wrapped only when present, so a
 * missing field stays null.
 */
fun WishInfoProgressSpec.asInfoProgressSpec(): InfoProgressSpec {
    // The API field titleSpec feeds titleTextSpec; frsShippingOptions is mapped element by
    // element, so a null list stays null and an empty list yields an empty list.
    return InfoProgressSpec(
        titleTextSpec = titleSpec?.let { WishTextViewSpec(it) },
        subtitleTextSpec = subtitleTextSpec?.let { WishTextViewSpec(it) },
        progress = progress,
        progressIndicatorImageUrl = progressIndicatorImageUrl,
        progressIndicatorTextSpec = progressIndicatorTextSpec?.let { WishTextViewSpec(it) },
        actionButtonSpec = actionButtonSpec?.let { WishButtonViewSpec(it) },
        horizontalContentInset = horizontalContentInset,
        verticalContentInset = verticalContentInset,
        progressIndicatorPadding = progressIndicatorPadding,
        barHeight = barHeight,
        progressTintColor = progressTintColor,
        backgroundTintColor = backgroundTintColor,
        backgroundColor = backgroundColor,
        impressionEventId = impressionEventId,
        deeplink = deeplink,
        clickEventId = clickEventId,
        expiryTimerTextViewSpec = expiryTimerTextViewSpec?.let { WishTimerTextViewSpec(it) },
        frsShippingOptions = frsShippingOptions?.map { WishShippingOption(it) },
        estimatedDeliveryTextSpec = estimatedDeliveryTextSpec?.let { WishTextViewSpec(it) },
    )
}
