/*
 * Holds optional flex layout, shadow, overflow, gap and blur settings for a container, encoded and
 * decoded by kotlinx.serialization under the fixed serial name below rather than its Kotlin
 * package path. Every field defaults to null, so absent keys decode to null, and equality, hashing
 * and text form all use the six fields in declaration order.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.ContainerStylingProperties")
public class ContainerStylingProperties(
    public val justifyContent: FlexJustification? = null,
    public val alignItems: FlexAlignment? = null,
    public val shadow: Shadow? = null,
    public val overflow: Visibility? = null,
    public val gap: Float? = null,
    public val blur: Float? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContainerStylingProperties) return false
        if (justifyContent != other.justifyContent) return false
        if (alignItems != other.alignItems) return false
        if (shadow != other.shadow) return false
        if (overflow != other.overflow) return false
        if (gap != other.gap) return false
        if (blur != other.blur) return false
        return true
    }

    /**
     * Folds the field hashes with multiplier 31, counting null as 0; for example, only blur set
     * with hash h gives h, while only gap set gives 31*h.
     */
    override fun hashCode(): Int {
        var result = justifyContent?.hashCode() ?: 0
        result = 31 * result + (alignItems?.hashCode() ?: 0)
        result = 31 * result + (shadow?.hashCode() ?: 0)
        result = 31 * result + (overflow?.hashCode() ?: 0)
        result = 31 * result + (gap?.hashCode() ?: 0)
        result = 31 * result + (blur?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContainerStylingProperties(justifyContent=$justifyContent, alignItems=$alignItems, shadow=$shadow, overflow=$overflow, gap=$gap, blur=$blur)"
    }
}
