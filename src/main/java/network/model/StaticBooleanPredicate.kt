/*
 * Pairs a BooleanWhenCondition with a constant Boolean value.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields lack defaults, so both must be present.
 */
@Serializable
@SerialName("com.raltetia.network.model.StaticBooleanPredicate")
data class StaticBooleanPredicate(
    val condition: BooleanWhenCondition,
    val value: Boolean
)
