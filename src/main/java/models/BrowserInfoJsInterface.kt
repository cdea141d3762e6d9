package models

import android.webkit.JavascriptInterface

/**
 * Hands the page the BrowserInfo JSON that WebViewUtils.addBrowserInfoInterface registers it with.
 */
internal class BrowserInfoJsInterface(private val browserInfo: String) {

    @JavascriptInterface
    fun getBrowserInfo(): String = browserInfo
}
