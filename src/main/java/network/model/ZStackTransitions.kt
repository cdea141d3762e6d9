/*
 * Serializable holder for an optional own ZStackStyle, which defaults to null when the input omits
 * it.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ZStackTransitions")
data class ZStackTransitions(
    val own: ZStackStyle? = null,
)
