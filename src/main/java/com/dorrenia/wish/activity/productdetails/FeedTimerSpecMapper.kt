/*
 * Converts the API feed timer spec into this package's parcelable model. It wraps both text specs
 * and copies the date and color strings unchanged.
 */
package com.dorrenia.wish.activity.productdetails

import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.api_models.core.feed.FeedTimerSpec

/**
 * The fully qualified name is needed because the imported API type has the same simple name.
 */
fun FeedTimerSpec.toFeedTimerData(): com.dorrenia.wish.activity.productdetails.FeedTimerSpec {
    return com.dorrenia.wish.activity.productdetails.FeedTimerSpec(
        textSpec = WishTextViewSpec(textSpec),
        timerTextSpec = WishTextViewSpec(timerTextSpec),
        targetDateIso = targetDateIso,
        backgroundColor = backgroundColor,
        timerBackgroundColor = timerBackgroundColor
    )
}
