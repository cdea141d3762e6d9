/*
 * Describes a text banner as its text spec plus an optional, nullable deeplink.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TextBannerSpec(
    @SerialName("text_spec")
    val textSpec: TextSpec,
    val deeplink: String?,
)
