/*
 * Enumerates domain state keys, with each entry serialized under the same name that its string
 * property holds.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public enum class DomainStateKey(public val string: String) {
    @SerialName("offerComplete")
    OfferComplete("offerComplete"),
}
