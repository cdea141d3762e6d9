package network.model

import kotlinx.serialization.Serializable

/**
 * Layout-specific styling for flex child elements.
 *
 * @property weight The weight of this item within its flex container
 * @property order The order of this item within its flex container
 * @property alignSelf The alignment of this specific item
 */
@Serializable
data class FlexChildStylingProperties(
    val weight: Float? = null,
    val order: Int? = null,
    val alignSelf: FlexAlignment? = null
)
