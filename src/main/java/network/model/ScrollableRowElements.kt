/*
 * Holds the styling entries for a scrollable row, read from the "own" key.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ScrollableRowElements")
data class ScrollableRowElements (
    @SerialName("own")
    val own: List<BasicStateStylingBlock<ScrollableRowStyle>>
)
