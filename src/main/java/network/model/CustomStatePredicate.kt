/*
 * Serializable record pairing a string key and an integer value with an OrderableWhenCondition.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomStatePredicate(
    val key: String,
    val condition: OrderableWhenCondition,
    val value: Int,
)
