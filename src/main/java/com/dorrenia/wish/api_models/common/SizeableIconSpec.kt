/*
 * Icon address with its height and width, decoded from JSON.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All three keys are required to decode.
 */
@Serializable
data class SizeableIconSpec(
    @SerialName("icon_url")
    val iconUrl: String,
    val height: Int,
    val width: Int
)
