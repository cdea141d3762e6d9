/*
 * Wraps a required list of state styling blocks typed by ZStackStyle for the stack itself.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ZStackElements")
public data class ZStackElements(
  val own: List<BasicStateStylingBlock<ZStackStyle>>,
)
