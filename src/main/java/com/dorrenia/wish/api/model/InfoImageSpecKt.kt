/*
 * Converts the API-model InfoImageSpec into the legacy InfoImageSpec. Title and subtitle are
 * wrapped in WishTextViewSpec when present, and the other fields are copied as they are.
 */
package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.core.product.InfoImageSpec.asLegacyInfoImageSpec(): InfoImageSpec =
    InfoImageSpec(
        title = title?.let { WishTextViewSpec(it) },
        subtitle = subtitle?.let { WishTextViewSpec(it) },
        imageUrl = imageUrl,
        impressionEvent = impressionEvent,
        textStartConstraintPercent = textStartConstraintPercent,
        textEndConstraintPercent = textEndConstraintPercent,
        textContainerGravity = textContainerGravity,
        deeplink = deeplink,
        clickEventId = clickEventId
    )
