package network.model

import kotlinx.serialization.Serializable

/** Identifies the page instance an experience was made for; sent back with its events. */
@Serializable
data class PlacementContextResponse(
    val roktTagId: String,
    val pageInstanceGuid: String,
    val token: String,
)
