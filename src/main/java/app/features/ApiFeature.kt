/*
 * Serializable feature record of name, version and enabled flag; @SerialName fixes its serialized
 * type name.
 */
package app.features

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.features.api.ApiFeature")
internal data class ApiFeature(
    var name: String,
    var version: Int,
    var enabled: Boolean
)
