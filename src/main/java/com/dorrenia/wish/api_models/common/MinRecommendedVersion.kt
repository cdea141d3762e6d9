/*
 * Deserializes the "android_version_code" JSON field into a nullable Int, which stays null when
 * the key is missing.
 */
package com.dorrenia.wish.api_models.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MinRecommendedVersion (
    @SerialName("android_version_code")
    val androidVersionCode: Int? = null
)
