/*
 * Carries optional attribution strings, a relevancy module type and three impression ids, read
 * from snake_case JSON keys by kotlinx.serialization.
 */
package com.dorrenia.wish.api_models.core.product

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of the four keys may be missing when decoding.
 */
@Serializable
data class UserAttributionInfo(
    @SerialName("relevancy_module_type")
    val relevancyModuleType: String? = null,
    @SerialName("root_impression_id")
    val rootImpressionId: String? = null,
    @SerialName("parent_impression_id")
    val parentImpressionId: String? = null,
    @SerialName("action_impression_id")
    val actionImpressionId: String? = null
)
