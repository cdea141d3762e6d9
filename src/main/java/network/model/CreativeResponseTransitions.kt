/*
 * Serializable transition data holding one optional styles object, own, which is null when absent.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CreativeResponseTransitions(val own: CreativeResponseStyles? = null)
