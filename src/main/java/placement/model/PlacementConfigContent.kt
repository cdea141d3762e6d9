/*
 * Decoded content block of a placement config, holding an optional list of nodes that stays null
 * when absent.
 */
package placement.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.osm.io.model.PlacementConfigContent")
internal data class PlacementConfigContent(
    val nodes: List<PlacementConfigNode>? = null
)
