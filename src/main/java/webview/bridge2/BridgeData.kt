/*
 * Serializable holder for an optional bridge version string, null when absent.
 */
package webview.bridge2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.webview.BridgeData")
class BridgeData(
    val bridgeVersion: String? = null,
)
