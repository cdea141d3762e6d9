/*
 * Pairs an orderable when-condition with a string value, serialized under a fixed qualified name.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.BreakpointPredicate")
public data class BreakpointPredicate(
    val condition: OrderableWhenCondition,
    val value: String,
)
