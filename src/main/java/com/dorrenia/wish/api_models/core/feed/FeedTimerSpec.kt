/*
 * Serializable timer block: two TextSpec values, a target date and two background colors, the date
 * and colors kept as unparsed strings.
 */
package com.dorrenia.wish.api_models.core.feed

import com.dorrenia.wish.api_models.common.TextSpec
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the five fields has a default, so decoding fails if any key is absent.
 */
@Serializable
data class FeedTimerSpec (
    @SerialName("text_spec")
    val textSpec: TextSpec,
    @SerialName("timer_text_spec")
    val timerTextSpec: TextSpec,
    @SerialName("target_date_iso")
    val targetDateIso: String,
    @SerialName("background_color")
    val backgroundColor: String,
    @SerialName("timer_background_color")
    val timerBackgroundColor: String,
)
