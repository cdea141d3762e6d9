package com.selviren.mobile.sdk.core.ui.dialog.internalbrowser

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import analytics.params.hideOnUrls
import app.browser.InternalBrowserListener
import app.browser.InternalBrowserObservable
import app.downloads.InternalBrowserDownloadListener
import app.host.ModuleProvider
import app.utils.loadUrlIfAllowed

/**
 * The in-app browser: a full-screen dialog with a WebView. Loading a URL that starts with one of
 * hideOnUrls dispatches "hideOnUrl"; a FORCE_CLOSE dispatch dismisses it, and every dismissal
 * dispatches BROWSER_CLOSED with who closed it.
 */
internal class InternalBrowserDialog private constructor(
    activity: Activity,
    dependencyContainer: ModuleProvider?,
    private val url: String,
    private val hideOnUrls: List<String>,
    hideAddressBar: Boolean
) : Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen), InternalBrowserListener {

    private val observable = InternalBrowserObservable.getInstance()
    private var closedBy = "user"
    private val addressBar = TextView(activity).apply { maxLines = 1 }

    @SuppressLint("SetJavaScriptEnabled")
    private val webView = WebView(activity).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        setDownloadListener(InternalBrowserDownloadListener(dependencyContainer, this, true))
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                onUrl(request.url.toString())
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                addressBar.text = url
            }
        }
    }

    init {
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            if (!hideAddressBar) addView(addressBar)
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        setOnDismissListener {
            observable.removeObserver(this)
            webView.destroy()
            observable.dispatch("com.selviren.checkout.browser.BROWSER_CLOSED", closedBy)
        }
    }

    private fun onUrl(loadingUrl: String) {
        hideOnUrls.firstOrNull { loadingUrl.startsWith(it) }?.let {
            observable.dispatch("hideOnUrl", loadingUrl)
        }
    }

    override fun onBrowserEvent(action: String, message: String?) {
        if (action == "com.selviren.checkout.browser_FORCE_CLOSE" && isShowing) {
            closedBy = "source"
            dismiss()
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) webView.goBack() else super.onBackPressed()
    }

    private fun open() {
        observable.addObserver(this)
        show()
        onUrl(url)
        webView.loadUrlIfAllowed(url)
    }

    companion object {
        /** hideOnUrls is the JSON string array sent by the web side. */
        fun show(
            activity: Activity,
            dependencyContainer: ModuleProvider?,
            url: String,
            hideOnUrls: String?,
            hideAddressBar: Boolean
        ) {
            val urls = hideOnUrls?.let { mapOf("hideOnUrls" to it).hideOnUrls() }.orEmpty()
            InternalBrowserDialog(activity, dependencyContainer, url, urls, hideAddressBar).open()
        }
    }
}
