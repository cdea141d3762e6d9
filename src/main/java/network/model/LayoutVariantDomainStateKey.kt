/*
 * Serializable single-value key whose serialized name comes from SerialName, not from the private
 * string field.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class LayoutVariantDomainStateKey(private val string: String) {
    @SerialName("offerComplete")
    OfferComplete("offerComplete")
}
