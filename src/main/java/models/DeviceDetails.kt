/*
 * Holds device facts as nullable strings, serialized under a fixed qualified name.
 */
package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.DeviceDetails")
data class DeviceDetails(
    val environment: String?,
    val os: String?,
    val osVersion: String?,
    val model: String?,
)
