/*
 * Serializable response carrying session id, token and placement context, plus page, placements
 * and plugins, which fall back to null when absent from the payload.
 */
package network.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class NetworkExperienceResponse(
    val sessionId: String,
    val token: String,
    val placementContext: PlacementContextResponse,
    val page: NetworkPage? = null,
    val placements: List<NetworkPlacement>? = null,
    val plugins: List<NetworkPluginContainer>? = null,
    // Not serialized; set after decoding
    @Transient
    var experienceTypeHeader: String? = null,
)
