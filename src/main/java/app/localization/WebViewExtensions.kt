/*
 * Appends an SDK tag to a WebView's user agent and returns the same view; repeated calls append
 * the tag again.
 */
package app.localization

import android.webkit.WebView

fun WebView.appendAfterpayUserAgent(): WebView =
    apply { settings.userAgentString += " Afterpay-Android-SDK/4.3.0" }
