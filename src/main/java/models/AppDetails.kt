package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.AppDetails")
data class AppDetails(
    val name: String?,
    val version: String?,
    val packageName: String?,
)
