package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An element's spacing: padding and margin as one to four space-separated values, its offset and
 * the gap between its children. Every property defaults to null.
 */
@Serializable
@SerialName("com.raltetia.network.model.SpacingStylingProperties")
data class SpacingStyle(
    val padding: String? = null,
    val margin: String? = null,
    val offset: String? = null,
    val gap: Float? = null,
)
