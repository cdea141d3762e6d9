/*
 * Groups subscription term subsections under an optional heading read from the section_title key.
 */
package com.dorrenia.wish.api_models.shipping.estimate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionTermItemSpec(
    @SerialName("section_title") val sectionTitle: String? = null,
    val subsections: List<SubscriptionTermItemSubsection>,
)
