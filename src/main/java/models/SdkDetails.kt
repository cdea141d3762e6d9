package models

import app.component.Integration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.SdkDetails")
data class SdkDetails(
    val version: String?,
    val isSystemWebView: Boolean,
    val webviewType: String?,
    val productIds: List<String>,
    val integration: Integration?,
)
