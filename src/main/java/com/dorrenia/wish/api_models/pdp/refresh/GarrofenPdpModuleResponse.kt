/*
 * Describes a decoded module response carrying a nullable snap-scroll flag and a required list of
 * items.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent is_snap_scroll_enabled decodes as false and an explicit null stays null, while absent
 * items fails decoding.
 */
@Serializable
data class GarrofenPdpModuleResponse(
    @SerialName("is_snap_scroll_enabled")
    val isSnapScrollEnabled: Boolean? = false,
    val items: List<GarrofenPdpModuleResponseItems>
)
