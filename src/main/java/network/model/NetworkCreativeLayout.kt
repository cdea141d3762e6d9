/*
 * Serializable layout of string identifiers, a token, and string-keyed maps of response options,
 * copy, images, links and icons.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response options are read from and written under the serial key responseOptionsMap.
 */
@Serializable
data class NetworkCreativeLayout(
    val referralCreativeId: String,
    val instanceGuid: String,
    val token: String,
    @SerialName("responseOptionsMap") val responseOptions: Map<String, ResponseOptionResponse>,
    val copy: Map<String, String>,
    val images: Map<String, NetworkCreativeImage>,
    val links: Map<String, NetworkCreativeLink>,
    val icons: Map<String, NetworkCreativeIcon>,
)
