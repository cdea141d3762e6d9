/*
 * Serializable envelope for a bridge message: action, payload, receiver name, target products and
 * bridge data, each optional and null by default.
 */
package webview.bridge2

import app.webmessage.WebViewMessage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.selviren.mobile.sdk.core.webview.WebViewBridgeMessage")
class WebViewBridgeMessage(
    val action: String? = null,
    val message: WebViewMessage? = null,
    val receiverName: String? = null,
    val targetProducts: String? = null,
    val bridgeData: BridgeData? = null,
)
