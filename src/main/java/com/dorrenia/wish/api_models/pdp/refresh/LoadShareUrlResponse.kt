/*
 * Holds a share link; decoding fails when the link key is missing.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoadShareUrlResponse(
    @SerialName("link")
    val link: String,
)
