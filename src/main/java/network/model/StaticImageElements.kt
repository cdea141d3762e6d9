/*
 * Serializable wrapper whose own list of StaticImageStyles blocks has no default, so decoding
 * requires it.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.StaticImageElements")
data class StaticImageElements(
    val own: List<BasicStateStylingBlock<StaticImageStyles>>
)
