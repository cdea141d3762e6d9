/*
 * Serializable model with one optional style group, which decodes to null when the field is
 * absent.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.GroupedDistributionTransitions")
data class GroupedDistributionTransitions(
    val own: GroupedDistributionStyles? = null
)
