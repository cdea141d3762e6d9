/*
 * WebView subclass whose setup enables JavaScript and DOM storage, lets media play without a user
 * gesture, turns off content debugging, extends the user agent with SDK and app details, and
 * accepts third-party cookies.
 */
package webview.bridge2

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import app.component.Integration
import app.util.DeviceInfo

@SuppressLint("SetJavaScriptEnabled")
open class BridgeWebView @JvmOverloads constructor(
    context: Context,
    val integration: Integration? = null,
) : WebView(context) {

    init {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true

            // WebSettings has no overScrollMode, so this sets it on the WebView itself.
            overScrollMode = OVER_SCROLL_NEVER
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        // This call is static, so it applies to every WebView in the process.
        setWebContentsDebuggingEnabled(false)
        try {
            settings.userAgentString =
                WebSettings.getDefaultUserAgent(this.context) + " KlarnaMobileSDK/" + DeviceInfo.getSdkVersion() + "/" + DeviceInfo.getSafeAppName() + "/" + DeviceInfo.getAppVersionNameOrDefault()
        } catch (error: Throwable) {
            // Keep the default user agent
        }

        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(
                this,
                true,
            )
    }
}
