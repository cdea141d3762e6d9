package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Compares a fixed input string with a value: true when they are equal (Is) or differ (IsNot).
 */
@Serializable
@SerialName("com.raltetia.network.model.StaticStringPredicate")
data class StaticStringPredicate(
    val input: String,
    val condition: EqualityWhenCondition,
    val value: String
)
