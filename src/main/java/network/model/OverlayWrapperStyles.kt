/*
 * Groups optional container and background styling under a fixed serial name for
 * kotlinx.serialization. Equality, hashing and the string form are written by hand over both
 * properties.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.raltetia.network.model.OverlayWrapperStyles")
class OverlayWrapperStyles(
    val container: ContainerStylingProperties? = null,
    val background: BackgroundStylingProperties? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlayWrapperStyles) return false
        if (this.container != other.container) return false
        if (this.background != other.background) return false
        return true
    }

    override fun hashCode(): Int {
        // This uses the same 31-multiplier scheme, so with container null and background set, the
        // hash is just background.hashCode().
        var result = container?.hashCode() ?: 0
        result = 31 * result + (background?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "OverlayWrapperStyles(container=$container, " + "background=$background)"
}
