/*
 * Decodes action_item_specs into a mutable list of ActionItemSpecs; a missing key yields an empty
 * list.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActionListSpec(
    @SerialName("action_item_specs")
    var actionItemSpecs: ArrayList<ActionItemSpecs> = arrayListOf()
)
