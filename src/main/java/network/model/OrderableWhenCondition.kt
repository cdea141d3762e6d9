/*
 * Lists the comparison operators a condition may use, each named on the wire through @SerialName.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class OrderableWhenCondition(private val string: String) {
    @SerialName("is")
    Is("is"),

    /**
     * Two-word operators keep their hyphen, so input must match exactly.
     */
    @SerialName("is-not")
    IsNot("is-not"),

    @SerialName("is-below")
    IsBelow("is-below"),

    @SerialName("is-above")
    IsAbove("is-above"),
}
