/*
 * One decoded content node of a placement config. Every field defaults to null when its key is
 * missing from the input.
 */
package placement.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import placement.PlacementContentActionAuth

@Serializable
@SerialName("com.selviren.mobile.sdk.core.osm.io.model.PlacementConfigNode")
internal data class PlacementConfigNode(
    val type: String? = null,
    val name: String? = null,
    val value: String? = null,
    val auth: PlacementContentActionAuth? = null,
    val label: String? = null,
    val url: String? = null,
    @SerialName("alt") val alternativeText: String? = null
)
