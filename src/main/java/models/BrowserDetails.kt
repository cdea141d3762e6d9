package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.BrowserDetails")
data class BrowserDetails(
    val browserVersion: String?,
    val browserType: String?,
)
