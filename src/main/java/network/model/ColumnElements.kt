/*
 * Holds a column's styles as a serializable list of state-styling blocks typed to ColumnStyle.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ColumnElements")
data class ColumnElements(
    val own: List<BasicStateStylingBlock<ColumnStyle>>
)
