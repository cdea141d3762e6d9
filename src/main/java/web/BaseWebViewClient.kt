package web

import android.webkit.WebViewClient

/**
 * The app's web views' client base: screens extend it and override the callbacks they handle,
 * the rest keeps WebViewClient's behaviour.
 */
open class BaseWebViewClient : WebViewClient()
