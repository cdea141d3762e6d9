/*
 * One term subsection with required content text; a missing title decodes as null.
 */
package com.dorrenia.wish.api_models.shipping.estimate

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionTermItemSubsection(
    val title: String? = null,
    val content: String,
)
