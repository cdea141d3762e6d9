/*
 * Serializable image record holding light and dark variant strings plus alt and title text.
 */
package network.model

import kotlinx.serialization.Serializable

@Serializable
data class NetworkCreativeImage(
    val light: String,
    val dark: String,
    val alt: String,
    val title: String,
)
