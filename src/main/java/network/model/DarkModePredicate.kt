/*
 * Serializable pairing of an EqualityWhenCondition with a Boolean; decoding requires both fields.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
public data class DarkModePredicate(
    val condition: EqualityWhenCondition,
    val value: Boolean,
)
