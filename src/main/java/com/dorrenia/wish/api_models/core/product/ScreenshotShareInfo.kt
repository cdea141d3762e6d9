/*
 * Holds four screenshot-sharing texts decoded from snake_case keys.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With no defaults, decoding fails when any of the four keys is missing.
 */
@Serializable
data class ScreenshotShareInfo(
    @SerialName("cancel_text")
    val cancelText: String,
    @SerialName("message")
    val message: String,
    @SerialName("send_text")
    val sendText: String,
    @SerialName("share_text")
    val shareText: String,
)
