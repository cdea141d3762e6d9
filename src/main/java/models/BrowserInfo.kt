/*
 * Builds a serializable snapshot of the host app, the WebView, the device and the SDK. The create
 * factory fills the four detail groups at call time from DeviceInfo, WebViewUtils and its own
 * arguments.
 */
package models

import android.content.Context
import app.component.Integration
import app.util.DeviceInfo
import app.util.WebViewUtils
import com.selviren.mobile.sdk.api.KlarnaProduct
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name does not depend on this class's package, so moving the class leaves the
 * serialized name unchanged.
 */
@Serializable
@SerialName("com.selviren.mobile.sdk.core.natives.models.BrowserInfo")
internal data class BrowserInfo(
    val appDetails: AppDetails,
    val browserDetails: BrowserDetails,
    val deviceDetails: DeviceDetails,
    val sdkDetails: SdkDetails,
) {
    companion object {
        /**
         * A null products set gives an empty productIds list. Enum fields are stored as the
         * strings from serialName(), while webviewType takes sdkWebViewType's toString() instead.
         */
        fun create(
            context: Context?,
            isSDKWebView: Boolean,
            sdkWebViewType: SdkWebViewType,
            products: Set<KlarnaProduct>?,
            integration: Integration?,
        ): BrowserInfo {
            return BrowserInfo(
                appDetails =
                    AppDetails(
                        name = DeviceInfo.getSafeAppName(),
                        version = DeviceInfo.getAppVersionNameOrDefault(),
                        packageName = DeviceInfo.getPackageNameOrDefault(),
                    ),
                browserDetails =
                    BrowserDetails(
                        browserVersion = WebViewUtils.getWebViewVersionOrDefault(context),
                        browserType = BrowserType.WEB_VIEW.serialName(),
                    ),
                deviceDetails =
                    DeviceDetails(
                        environment =
                            if (DeviceInfo.isEmulator()) {
                                // Only a true isEmulator() result yields EMULATOR; every other
                                // device is reported as PHYSICAL, so SIMULATOR is never chosen
                                // here.
                                MobileDeviceEnvironment.EMULATOR.serialName()
                            } else {
                                MobileDeviceEnvironment.PHYSICAL.serialName()
                            },
                        os = "android",
                        osVersion = DeviceInfo.getOsVersion(),
                        model = DeviceInfo.getModel(),
                    ),
                sdkDetails =
                    SdkDetails(
                        version = "2.11.1",
                        isSystemWebView = isSDKWebView,
                        webviewType = sdkWebViewType.toString(),
                        productIds = (products ?: setOf()).map { it.toString() },
                        integration = integration,
                    ),
            )
        }
    }
}
