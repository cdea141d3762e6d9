/*
 * Top-level decoded placement config response, pairing the content block with an impression URL.
 * Either stays null when missing.
 */
package placement.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.osm.io.model.PlacementConfigResponseDto")
internal data class PlacementConfigResponseDto(
    val content: PlacementConfigContent? = null,
    @SerialName("impression_url") val impressionUrl: String? = null
)
