/*
 * Wraps the column's own state styling blocks; the list is required but may be empty.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ScrollableColumnElements")
public data class ScrollableColumnElements(
  val own: List<BasicStateStylingBlock<ScrollableColumnStyle>>,
)
