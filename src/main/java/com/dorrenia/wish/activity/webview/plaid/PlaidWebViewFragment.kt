/*
 * Runs Plaid Link in a WebView and turns its outcome into an activity result. onBindingReady
 * stores the binding and loads an initialization URL built from session config. The WebView client
 * sends plaidlink callbacks to handleUrl: "connected" passes the token and account id through the
 * service fragment and raises a touch overlay, while "exit" finishes with code 3. The service
 * fragment answers through onBillingInfoReceived or showErrorMessage, which finish with code 1
 * plus billing info or code 2 plus a message.
 */
package com.dorrenia.wish.activity.webview.plaid

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.webkit.WebSettings
import android.webkit.WebView
import analytics.EventLogger
import app.binding.WebViewBinding
import com.dorrenia.wish.api.model.WishUserBillingInfo
import com.dorrenia.wish.application.main.WishApplication
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.BindingUiFragment
import config.AppSession
import app.text2.setGone
import app.text2.setVisible
import app.config.ServerConfig
import app.ui.extensions.queryParamsToMap
import com.dorrenia.wish.R
import web.BaseWebViewClient

class PlaidWebViewFragment : BindingUiFragment<PlaidWebViewActivity, WebViewBinding>() {
    /**
     * Null until onBindingReady; every view access goes through safe calls, so earlier finish
     * paths still set a result but skip touching the view.
     */
    private var webViewBinding: WebViewBinding? = null

    /**
     * Assigned only in setupWebView; reading it before onBindingReady throws.
     */
    private lateinit var linkInitializationUrl: Uri

    override fun releaseResources() {
    }

    override fun restoreResources() {
        // Nothing to do here...
    }

    /**
     * Gives the same result code as the plaidlink exit callback.
     */
    override fun handleBackPressed(): Boolean {
        dismissWithResult(3)
        return false
    }

    override fun createBinding(): WebViewBinding {
        return WebViewBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(): WebViewBinding? {
        return webViewBinding?.apply {
            linkInitializationUrl = buildInitializationUri()
            webView.settings.apply {
                // Turns off the cache so that each open fetches the link page from the network.
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            webView.loadUrl(linkInitializationUrl.toString())
            webView.webViewClient =
                object : BaseWebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String?,
                    ): Boolean = handleUrl(view, url)
                }
        }
    }

    override fun onBindingReady(binding: WebViewBinding) {
        webViewBinding = binding
        setupWebView()
    }

    /**
     * Takes the base URL and public key from the session config and picks env as sandbox or
     * production from ServerConfig. accountSubtypes is a JSON string that limits the choice to
     * checking depository accounts; trimIndent strips the shared leading indentation before it is
     * encoded.
     */
    private fun buildInitializationUri(): Uri =
        Uri
            .parse(AppSession.getInstance().getConfig().plaidInitializationUrl)
            .buildUpon()
            .apply {
                appendQueryParameter("isWebview", "true")
                appendQueryParameter("isMobile", "true")
                appendQueryParameter("key", AppSession.getInstance().getConfig().plaidPublicKey)
                appendQueryParameter("product", "auth")
                appendQueryParameter("apiVersion", "v2")
                if (ServerConfig.getInstance().isSandbox()) {
                    appendQueryParameter("env", "sandbox")
                } else {
                    appendQueryParameter("env", "production")
                }
                appendQueryParameter("clientName", WishApplication.getAppName())
                appendQueryParameter("selectAccount", "true")
                appendQueryParameter(
                    "accountSubtypes",
                    """
                    {
                       "depository":[
                          "checking"
                       ]
                    }
                    """.trimIndent(),
                )
            }.build()

    /**
     * Destroys the WebView first, then finishes inside the lambda passed to pushFragment, which
     * receives the hosting PlaidWebViewActivity.
     */
    private fun dismissWithResult(result: Int) {
        webViewBinding?.webView?.destroy()
        pushFragment { baseActivity: PlaidWebViewActivity ->
            finishWithCode(this@PlaidWebViewFragment, result, baseActivity)
        }
    }

    private fun completeWithBillingInfo(
        info: WishUserBillingInfo,
        baseActivity: PlaidWebViewActivity,
    ) {
        // Hides the overlay raised in handleUrl, then returns result 1 with the billing info under
        // the UserBillingInfo extra.
        webViewBinding?.touchOverlay.setGone()
        baseActivity.setResult(
            1,
            Intent().apply {
                this.putExtra("UserBillingInfo", info)
            },
        )
        baseActivity.finishScreen()
    }

    private fun finishWithCode(
        fragment: PlaidWebViewFragment,
        code: Int,
        baseActivity: PlaidWebViewActivity,
    ) {
        fragment.webViewBinding?.touchOverlay.setGone()
        // Only the code is returned, with an Intent that carries no extras.
        baseActivity.setResult(code, Intent())
        baseActivity.finishScreen()
    }

    private fun exchangePublicToken(
        publicToken: String,
        accountId: String,
    ) {
        runWithServiceFragment { baseActivity: BaseActivity, serviceFragment: PlaidWebViewServiceFragment ->
            requestAccountLink(publicToken, accountId, baseActivity, serviceFragment)
        }
    }

    /**
     * A successful service call that yields null billing info still ends as an error, with code 2
     * and the plaid_bank_processor_get_string message.
     */
    fun onBillingInfoReceived(billingMethod: WishUserBillingInfo?) {
        if (billingMethod != null) {
            pushFragment { baseActivity: PlaidWebViewActivity ->
                completeWithBillingInfo(billingMethod, baseActivity)
            }
        } else {
            showErrorMessage(getString(R.string.plaid_bank_processor_get_string))
        }
    }

    fun showErrorMessage(errorMessage: String?) {
        pushFragment { baseActivity: PlaidWebViewActivity ->
            completeWithError(this@PlaidWebViewFragment, errorMessage, baseActivity)
        }
    }

    private fun completeWithError(
        fragment: PlaidWebViewFragment,
        errorMessage: String?,
        baseActivity: PlaidWebViewActivity,
    ) {
        fragment.webViewBinding?.touchOverlay.setGone()
        baseActivity.setResult(
            2,
            Intent().apply {
                this.putExtra("ErrorMessage", errorMessage)
            },
        )
        baseActivity.finishScreen()
    }

    /**
     * If either value is null or blank, the flow ends with code 2 and no message, and both the
     * analytics event and the token exchange are skipped.
     */
    fun onPlaidSuccess(
        publicToken: String?,
        accountId: String?,
    ) {
        if (publicToken.isNullOrBlank() || accountId.isNullOrBlank()) {
            dismissWithResult(2)
            return
        }

        EventLogger.TrackingEvent.CLICK_MOBILE_NATIVE_PLAID_SUCCESS_EVENT.send()

        exchangePublicToken(publicToken, accountId)
    }

    fun handleUrl(
        view: WebView,
        url: String?,
    ): Boolean {
        val uri: Uri = Uri.parse(url)

        if (uri.scheme == "plaidlink") {
            val params: Map<String, String?> = uri.queryParamsToMap()
            if (uri.host == "connected") {
                // The overlay blocks touches on the page while the exchange runs, and whichever
                // finish path follows hides it again.
                onPlaidSuccess(params["public_token"], params["account_id"])

                // show overlay until response comes back
                webViewBinding?.touchOverlay.setVisible()
            } else if (uri.host == "exit") {
                dismissWithResult(3)
            }

            return true
        }
        if (uri.scheme == "https" || uri.scheme == "http") {
            view.context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            )
            return true
        }
        return false
    }

    /**
     * Forwards the pair to the service fragment, whose callbacks find this fragment again by its
     * main content tag.
     */
    private fun requestAccountLink(
        publicToken: String,
        accountId: String,
        currentActivity: BaseActivity,
        serviceFragment: PlaidWebViewServiceFragment,
    ) {
        serviceFragment.linkAccount(publicToken, accountId)
    }
}
