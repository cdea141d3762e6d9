/*
 * Holds one optional action id read from the action_id key; null when absent.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActionItemSpecs(
    @SerialName("action_id") var actionId: Int? = null,
)
